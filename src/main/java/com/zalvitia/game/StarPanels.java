/*
 * Shows a full-screen end-of-game dialog with a star animation, a randomly picked rating image and
 * a delayed ad, and closes it automatically on a timer. startCountdown shows the dialog, schedules
 * the ad after shortDelay, pops in the image and starts a longDelay timer that reports 8. Tapping
 * the main area reports 0 and back reports 9. Each of these exits goes through finish, which
 * dismisses, cancels the timer and then notifies the listener.
 */
package com.zalvitia.game;

import android.content.Context;

import com.comm.adview.AdManager;
import com.comm.adview.AdManager.AdHandle;
import com.comm.view.StarView;
import com.solvetro.score.SkinManager;
import com.lib.fram.anim.Anim;
import com.lib.view.views.DialogView;
import com.lib.with.util.RandomSource;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

public class StarPanels {
	
	public static StarPanel create(Context context) {
		return new StarPanel(context);
	}

	private StarPanels() {}
	
	public static class StarPanel extends DialogView {
		
		private static double shortDelay = 1.5;
		private static double longDelay = 3.0;
		
		ViewBuilder mainGroup;
		ViewBuilder greatGroup;
		TaskUtil.Task timer;
		
		AdHandle adView;
		StarView.Controller starPanel;
		
		private StarPanel(final Context context) {
			
			super(context, R.layout.dit_adend_star, 2);
			initFullPanel();
		
			mainGroup = ViewHelper.bindGroup(context, root, R.id.groMain)
			.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					finishFrom(StarPanel.this, 0, true);
				}
			});
			greatGroup = ViewHelper.bind(context, root, R.id.groGreat);
			
			adView = AdManager.getInstance(context);
			
			starPanel = StarView.create(context)
			.attach(ViewHelper.bindLayout(context, root, R.id.groEndStar));
		}
	
			
		// interface -----------------------------------------------------
		static void finishFrom(StarPanel panel, int result, boolean autoHide) {
			panel.finish(result, autoHide);
		}
		private void finish(int result, boolean autoHide) {
			if (autoHide) {
				dismiss();
			}
			// Cancels the pending delay so that a tap or back is not followed by a second finish
			// with 8. timer stays null until startCountdown runs.
			if (timer != null) {
				timer.cancel();
			}
			if (listener != null) {
				listener.onResult(result);
			}
		}
		@Override
		public void onBack() {
			finish(9, true);
		}
		// ---------------------------------------------------------------
		StarListener listener;
		public interface StarListener {
			void onResult(int result);
		}
		public StarPanel setListener(final StarListener listener) {
			this.listener = listener;	
			return this;
		}
		
		public void cancelAd() {
			// Passes null to loadAd and fades the stars out; nothing here dismisses the panel.
			adView.loadAd(null);
			starPanel.fadeOut(0.1);
		}
		
		public StarPanel showIcon() {	
			starPanel.fadeIn(0.1);
			// Picks one image at random from the skin's end-rating resources each time showIcon
			// runs.
			greatGroup.setImage(RandomSource.get().pick(SkinManager.get(context).getEndRatingRes()));
			return this;
		}

		public StarPanel startCountdown(final String focusId) {
			super.show();
			adView.showDelayed(shortDelay, focusId);
			greatGroup.startAnimation(Anim.create()
				.popIn(0.4, 0.0)
				.build(), null
			);
			// closes the panel by itself once the delay has passed
			timer = TaskUtil.delay(longDelay)
			.then(new TaskUtil.Task.Action() {
				@Override
				public void run() {
					finishFrom(StarPanel.this, 8, true);
				}
			});	
			return this;
		}
		
		
	}
}
