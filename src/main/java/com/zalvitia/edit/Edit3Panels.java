/*
 * Builds a titled dialog with three labelled input fields and reports the outcome to one
 * Edit3Listener. Callers get a panel from create, then chain setListener and either fillPrimary or
 * fillAll. Every exit goes through the private finish, which plays a click, passes a result code
 * and up to three texts, and can hide the keyboard and dismiss. Close reports 0 with no texts. OK
 * reports 1 with all three texts, but only when the first field has text. Back reports 9 and
 * leaves the dialog open.
 */
package com.zalvitia.edit;

import android.content.Context;

import com.comm.view.TitleDialog;
import com.favor.sound.SoundPlayer;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

public class Edit3Panels {
	
	public static Edit3Panel create(Context context) {
		return new Edit3Panel(context);
	}

	private Edit3Panels() {}
	
	public static class Edit3Panel extends TitleDialog {

		ViewBuilder bodyGroup1;
		ViewBuilder editGroup1;
		ViewBuilder bodyGroup2;
		ViewBuilder editGroup2;
		ViewBuilder bodyGroup3;
		ViewBuilder editGroup3;
		
		private Edit3Panel(final Context context) {
			super(context, R.layout.dit_edit3, 0);
			initTitlePanel();
			
			leftButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					// the left title button has no action in this panel
				}
			});
			closeButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					// Result 0 passes null for all three texts, so a listener must not read them
					// for this code.
					finishFrom(Edit3Panel.this, 0, true, null, null, null);
				}
			});
			bodyGroup1 = ViewHelper.bind(context, root, R.id.groBody1);
			editGroup1 = ViewHelper.bind(context, root, R.id.groEdit1);
			bodyGroup2 = ViewHelper.bind(context, root, R.id.groBody2);
			editGroup2 = ViewHelper.bind(context, root, R.id.groEdit2);
			bodyGroup3 = ViewHelper.bind(context, root, R.id.groBody3);
			editGroup3 = ViewHelper.bind(context, root, R.id.groEdit3);
			okButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					String text1 = editGroup1.getText();
					// Only the first field is required; the second and third texts are passed as
					// they were read, even when they are empty.
					if (StringUtil.hasText(text1)) {
						finishFrom(
							Edit3Panel.this, 1, true, 
							text1, editGroup2.getText(), editGroup3.getText()
						);
					} else {
						// When the first field is empty, a toast is shown, the dialog stays open
						// and the listener is not called.
						Toaster.make(context, context.getString(R.string.mcu_please_enter_a_value)).show();
					}
				}
			});
			com.comm.init.ViewStyler.with(context).add(titleText).add(bodyGroup1).add(bodyGroup2).add(bodyGroup3).add(okButton);
			
		}
		
		// interface -----------------------------------------------------
		static void finishFrom(Edit3Panel panel, int result, boolean autoHide, String text1, String text2, String text3) {
			panel.finish(result, autoHide, text1, text2, text3);
		}
		private void finish(int result, boolean autoHide, String text1, String text2, String text3) {
			SoundPlayer.get(context).playClick();
			if (listener != null) {
				listener.onResult(result, text1, text2, text3);
			}
			if (autoHide) {
				hideKeyboard();
				dismiss();
			}
		}
		@Override
		public void onBack() {
			// Back notifies the listener with 9 but passes autoHide false, so the dialog and
			// keyboard stay as they are and the listener decides whether to close.
			finish(9, false, null, null, null);
		}
		
		// ---------------------------------------------------------------
		Edit3Listener listener;
		public interface Edit3Listener {
			void onResult(int result, String text1, String text2, String text3);
		}
		public Edit3Panel setListener(final Edit3Listener listener) {
			this.listener = listener;	
			return this;
		}
		public Edit3Panel fillPrimary(String title, String ok, String body1, String body2, String body3) {
							
			titleText.setText(title);
			okButton.setText(ok);
			
			bodyGroup1.setText(body1);
			bodyGroup2.setText(body2);
			bodyGroup3.setText(body3);
			showKeyboard(editGroup1);

			return this;
		}
		
		public Edit3Panel fillAll(
			String title, String ok, 
			String body1, String body2, String body3, 
			String text1, String text2, String text3) {
			
			// fillPrimary runs first, so the title, labels and the keyboard request on the first
			// field are set before the three edit fields are prefilled.
			fillPrimary(title, ok, body1, body2, body3);
			
			editGroup1.setText(text1);
			editGroup2.setText(text2);
			editGroup3.setText(text3);
			return this;
		}
	}
}
