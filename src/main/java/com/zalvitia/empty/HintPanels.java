/*
 * Shows a titled answer dialog and reports a single result code to a HintListener; the title comes
 * from a string resource. The left button reports 8, close reports 0 and back reports 9. All three
 * notify the listener first and then dismiss the dialog. setListener, setCallback and the show
 * override each return the panel so calls can be chained.
 */
package com.zalvitia.empty;

import android.content.Context;

import com.comm.view.TitleDialog;
import com.solvetro.event.GamePlayFactory.GamePlayState;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

public class HintPanels {
	
	public static HintPanel create(Context context) {
		return new HintPanel(context);
	}
	private HintPanels() {}
	
	public static class HintPanel extends TitleDialog {
		private static double scale = 1.0;
		
		ViewBuilder answerGroup;
		ViewBuilder descGroup;
		GamePlayState callback;
		
		private HintPanel(final Context context) {
			
			super(context, R.layout.dit_hint, 0);
			initTitlePanel();
			
			leftButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					finishFrom(HintPanel.this, 8, true);
				}
			});
			closeButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					finishFrom(HintPanel.this, 0, true);
				}
			});
			titleText.setText(context.getString(R.string.mcu_answer));
			answerGroup = ViewHelper.bind(context, root, R.id.groAnswer);
			descGroup = ViewHelper.bind(context, root, R.id.groDesc);
		}

		// interface -----------------------------------------------------
		static void finishFrom(HintPanel panel, int result, boolean autoHide) {
			panel.finish(result, autoHide);
		}
		/**
		 * Unlike the edit panels, this plays no click sound and hides no keyboard. The listener is
		 * called before the dialog is dismissed.
		 */
		private void finish(int result, boolean autoHide) {
			if (listener != null) {
				listener.onResult(result);
			}
			if (autoHide) {
				dismiss();
			}
		}
		@Override
		public void onBack() {
			finish(9, true);
		}
		// ---------------------------------------------------------------
		HintListener listener;
		public interface HintListener {
			void onResult(int result);
		}
		public HintPanel setListener(final HintListener listener) {
			this.listener = listener;	
			return this;
		}
	
		public HintPanel setCallback(final GamePlayState callback) {
			this.callback = callback;
			return this;
		}
		
		@Override
		public HintPanel show() {
			super.show();
			return this;
		}
	}
}
