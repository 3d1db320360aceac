/*
 * Shows a dialog without a title bar and reports a result code to a NoTitleListener: the close
 * area reports 0 and the back key reports 9. Both paths go through finish, which notifies the
 * listener first and then dismisses. setListener, reset and the show override return the panel, so
 * create(context).setListener(l).show() can be chained.
 */
package com.zalvitia.empty;

import android.content.Context;

import com.lib.view.views.DialogView;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

public class NoTitlePanels {
	
	public static NoTitlePanel create(Context context) {
		return new NoTitlePanel(context);
	}

	private NoTitlePanels() {}
	
	public static class NoTitlePanel extends DialogView {
		
		ViewBuilder mainGroup;
		ViewBuilder closeGroup;
		
		private NoTitlePanel(final Context context) {
			
			super(context, R.layout.dit_no_title, 0);
			initPanel();
			
			mainGroup = ViewHelper.bindGroup(context, root, R.id.groMain);

			// Tapping the close area reports 0 and dismisses. mainGroup is bound above with no
			// handler.
			closeGroup = ViewHelper.bind(context, root, R.id.groClose)
			.setOnTap(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {	
					finishFrom(NoTitlePanel.this, 0, true);
				}
			});
		}

		
		// interface -----------------------------------------------------
		static void finishFrom(NoTitlePanel panel, int result, boolean autoHide) {
			panel.finish(result, autoHide);
		}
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
		NoTitleListener listener;
		public interface NoTitleListener {
			void onResult(int result);
		}
		public NoTitlePanel setListener(final NoTitleListener listener) {
			this.listener = listener;	
			return this;
		}
	
		/**
		 * Changes nothing and returns the panel.
		 */
		public NoTitlePanel reset() {
			
			return this;
		}
		
		@Override
		public NoTitlePanel show() {
			super.show();
			return this;
		}
	}
}
