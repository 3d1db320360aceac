/*
 * Builds a titled dialog with one labelled input field and reports the outcome to an EditListener.
 * Close, OK and back all go through the private finish. It plays a click and passes a result code
 * and text to the listener. When autoHide is set, it also hides the keyboard and dismisses. OK
 * reports 1 with the entered text, but only when that text has content. Close reports 0 and back
 * reports 9, both with null text. Back leaves the dialog open.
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

public class EditPanels {
	
	public static EditPanel create(Context context) {
		return new EditPanel(context);
	}

	private EditPanels() {}
	
	public static class EditPanel extends TitleDialog {

		ViewBuilder bodyGroup;
		ViewBuilder editGroup;
		
		private EditPanel(final Context context) {
			super(context, R.layout.dit_edit, 0);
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
					finishFrom(EditPanel.this, 0, true, null);
				}
			});
			bodyGroup = ViewHelper.bind(context, root, R.id.groBody);
			editGroup = ViewHelper.bind(context, root, R.id.groEdit);
			okButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					String text = editGroup.getText();
					// An empty entry shows a toast and keeps the dialog open without calling the
					// listener.
					if (StringUtil.hasText(text)) {
						finishFrom(EditPanel.this, 1, true, text);
					} else {
						Toaster.make(context, context.getString(R.string.mcu_please_enter_a_value)).show();
					}
				}
			});
			com.comm.init.ViewStyler.with(context).add(titleText).add(bodyGroup).add(okButton);
		}

		// interface -----------------------------------------------------
		static void finishFrom(EditPanel panel, int result, boolean autoHide, String text) {
			panel.finish(result, autoHide, text);
		}
		private void finish(int result, boolean autoHide, String text) {
			SoundPlayer.get(context).playClick();
			if (listener != null) {
				listener.onResult(result, text);
			}
			if (autoHide) {
				hideKeyboard();
				dismiss();
			}
		}
		@Override
		public void onBack() {
			finish(9, false, null);
		}
		// ---------------------------------------------------------------
		EditListener listener;
		public interface EditListener {
			void onResult(int result, String text);
		}
		public EditPanel setListener(final EditListener listener) {
			this.listener = listener;
			return this;
		}
		
		public EditPanel fillContent(final String title, final String body, final String ok, final String text, final String prompt) {
					
			titleText.setText(title);
			bodyGroup.setText(body);
			
			okButton.setText(ok);
			
			// Prefilled text takes priority over the hint: if text has content, prompt is ignored.
			// If neither has content, the field is left as it is.
			if (StringUtil.hasText(text)) {
				editGroup.setText(text);
			} else if (StringUtil.hasText(prompt)) {
				editGroup.setHint(prompt);
			}
			
			showKeyboard(editGroup);
			
			return this;
		}
		
		
	}
}
