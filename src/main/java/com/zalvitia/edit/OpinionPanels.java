/*
 * Shows a feedback dialog whose OK button sends the typed text through FireHelper.save and reports
 * the outcome to an OpinionListener. Pressing OK dismisses the dialog at once. If the text has
 * content, it is then saved asynchronously, and the save callback shows a thank-you or retry toast
 * and calls finishFrom with 1. Close reports 0 and dismisses; back reports 9 without dismissing.
 * fillOpinion sets the fixed title, body and button text and requests the keyboard.
 */
package com.zalvitia.edit;

import android.content.Context;

import com.base.data.DataModel;
import com.comm.fire.FireHelper;
import com.comm.view.TitleDialog;
import com.favor.sound.SoundPlayer;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class OpinionPanels {
	
	public static OpinionPanel create(Context context) {
		return new OpinionPanel(context);
	}

	private OpinionPanels() {}
	
	public static class OpinionPanel extends TitleDialog {

		public ViewBuilder bodyGroup;
		public ViewBuilder editGroup;
		
		private OpinionPanel(final Context context) {
			super(context, R.layout.dit_opinion, 0);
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
					finishFrom(OpinionPanel.this, 0, true);
				}
			});
			bodyGroup = ViewHelper.bind(context, root, R.id.groBody);
			editGroup = ViewHelper.bind(context, root, R.id.groEdit);
			okButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					dismiss();
					
					// Reads the raw EditText content. When it has no text, nothing is saved and
					// the listener is not called.
					final String text = editGroup.getEditText().getText().toString();
					if (StringUtil.hasText(text)) {
						FireHelper.get(context).save(text, null, new FireHelper.Session.ResultListener() {
							@Override
							public void onResult(boolean result, int id, ArrayList<DataModel.Entry> list) {
								// toaster
								int textId = result ? R.string.mcu_reflected_thank_you : R.string.mcu_failed_to_save_please_try_again_in_a_few_minutes;
								Toaster.make(context, context.getString(textId)).show();
								finishFrom(OpinionPanel.this, 1, true);
							}
						});
					}
				}
			});
			com.comm.init.ViewStyler.with(context).add(titleText).add(okButton);
			
		}
		
		// interface -----------------------------------------------------
		static void finishFrom(OpinionPanel panel, int result, boolean autoHide) {
			panel.finish(result, autoHide);
		}
		private void finish(int result, boolean autoHide) {
			SoundPlayer.get(context).playClick();
			if (listener != null) {
				listener.onResult(result);
			}
			if (autoHide) {
				hideKeyboard();
				dismiss();
			}
		}
		@Override
		public void onBack() {
			finish(9, false);
		}
		// ---------------------------------------------------------------
		OpinionListener listener;
		public interface OpinionListener {
			void onResult(int result);
		}
		public OpinionPanel setListener(final OpinionListener listener) {
			this.listener = listener;
			return this;
		}
		public OpinionPanel fillOpinion() {
			titleText.setText("Opinion");
			// The body joins three string resources with newlines and adds a period and newline
			// after the last one.
			bodyGroup.setText(
				context.getString(R.string.mcu_you_have_an_inconvenience)	+ "\n" + 
				context.getString(R.string.mcu_if_you_let_me_know_i_will_reflect_it_as_much_as_possible) + "\n" + 
				context.getString(R.string.mcu_thank_you) + ".\n"
			);
			
			okButton.setText("Send");
			
			showKeyboard(editGroup);
			return this;
		}

	}
}
