/*
 * Builds a Panel from the ten layout and binds a GameFactory.Game to it. A click on the input hint
 * view reports index 0 to the PickListener, but only while the bound game is in its final round.
 */
package com.lansanex.ten;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.ClickSound;
import com.lib.view.views.BaseView;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

public class TenView
{
	public static Panel create(Context context, ViewGroup parent)
	{
		return new Panel(context, parent);
	}

	private TenView(){};

	public static class Panel extends BaseView
	{
		PickListener listener;
		GameFactory.Game game;

		public interface PickListener { void onPick(int index); }

		public Panel setListener(PickListener l) { listener = l; return this; }

		private Panel(Context context, ViewGroup parent)
		{
			super(context, parent, R.layout.ten);
			// The inputHint field initializer has already run by this point, because Java runs
			// initializers after the super call and before the rest of the constructor.
			ClickSound.get(this.context).attach(inputHint);
		}

		/**
		 * bindGame must run before the first hint click, because the click handler reads game.
		 */
		public void bindGame(GameFactory.Game g) { game = g; inputHint.setText(""); }
		private void notifyPick(int index)
		{
			if(listener != null) {
				listener.onPick(index);
			}
		}

		ViewHelper.ViewBuilder inputHint = ViewHelper.find(context, rootView, R.id.groInputHint).setOnClick(new ViewHelper.ViewBuilder.ClickListener(){
			@Override public void onClick() {
				// Only index 0 is ever reported, and only while finalRound is true.
				if(game.isFinalRound()) notifyPick(0);
			}
		});

	}
}
