/*
 * Shows a reward summary dialog with the player's score and gold, plus a button that adds bonus
 * gold after a reward ad. fillRanking fills the texts and computes the bonus kept in score.
 * RewardAdClick reads that bonus through its panel reference, so fillRanking must run before the
 * ad button is tapped. OK reports 1, close reports 0 and back reports 9; each plays a click, calls
 * the listener and dismisses. The ad path neither closes the dialog nor calls the listener.
 */
package com.zalvitia.game;

import android.content.Context;

import com.comm.adview.RewardAdFactory;
import com.comm.adview.RewardAdFactory.RewardAd;
import com.comm.view.TitleDialog;
import com.solvetro.event.GamePlayFactory.GamePlayState;
import com.solvetro.score.ProgressStore;
import com.solvetro.score.ScoreCalculator;
import com.favor.sound.SoundPlayer;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

public class RewardPanels {
	
	public static RewardPanel create(Context context, String playerName) {
		return new RewardPanel(context, playerName);
	}

	private RewardPanels() {}
	
	public static class RewardPanel extends TitleDialog {

		ViewBuilder rankingGroup;
		ViewBuilder scoreGroup;
		ViewBuilder goldGroup;
		ViewBuilder goldAdGroup;
		
		String playerName;
		GamePlayState callback;
		
		int score;
		
		private RewardPanel(final Context context, String name) {
			super(context, R.layout.dit_reward, 2);
			
			// playerName is stored before the ad click handler is built, because RewardAdClick
			// copies it when it is constructed.
			this.playerName = name;
			
			initPanel();

			closeButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					finishFrom(RewardPanel.this, 0, true);
				}
			});

			rankingGroup = ViewHelper.bind(context, root, R.id.groRanking);
			scoreGroup = ViewHelper.bind(context, root, R.id.groScore);
			goldGroup = ViewHelper.bind(context, root, R.id.groGold);
			goldAdGroup = ViewHelper.bind(context, root, R.id.groGoldAd)
			.setOnTap(new RewardAdClick(this, context, playerName));

			okButton.setOnClick(new ViewBuilder.ClickAction() {
				@Override
				public void onClick() {
					finishFrom(RewardPanel.this, 1, true);
				}
			});
			
			com.comm.init.ViewStyler.with(context)
			.add(titleText)
			.add(okButton)
			.add(scoreGroup)
			.add(goldGroup)
			.add(goldAdGroup)
			.add(rankingGroup);
			
		}

		// interface -----------------------------------------------------
		static void finishFrom(RewardPanel panel, int result, boolean autoHide) {
			panel.finish(result, autoHide);
		}
		private void finish(int result, boolean autoHide) {
			SoundPlayer.get(context).playClick();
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
		RewardListener listener;
		public interface RewardListener {
			void onResult(int result);
		}
		public RewardPanel setListener(final RewardListener listener) {
			this.listener = listener;
			return this;
		}
						
		public RewardPanel fillRanking(GamePlayState callback, String title, String gold, String confirm) {

			this.callback = callback;
			
			titleText.setText(title);
			rankingGroup.setText(gold);
							
			okButton.setText(confirm);
			
			// The bonus is five times the current gold, with 200 used when that product is 0. For
			// example, gold 40 gives 200, gold 3 gives 15, and gold 0 gives 200.
			score =ProgressStore.get(context).getGold() * 5;
			if (score == 0) score = 200;
			
			scoreGroup.setText(context.getString(R.string.en64) + ": " + ProgressStore.get(context).getScore());
			goldGroup.setText(context.getString(R.string.en65) + ": " + ProgressStore.get(context).getGold());
			// The sub text shows the same bonus that a completed ad adds.
			goldAdGroup.setText("Get x5").setSubText("+" + score);

			return this;
		}

		/**
		 * Keeps its own panel, context and name so the ad listener can read the panel's current
		 * bonus once the ad reports back.
		 */
		class RewardAdClick implements ViewBuilder.ClickAction {
			
			final RewardPanel panel;
			final Context context;
			final String playerName;

			RewardAdClick(RewardPanel panel, Context context, String name) {
				this.panel = panel;
				this.context = context;
				this.playerName = name;
			}

			@Override
			public void onClick() {
				SoundPlayer.get(context).playClick();
				
				RewardAdFactory.create(context).setListener(new RewardAd.RewardListener() {
					@Override
					public void onResult(int result) {
						// 1: the reward ad was watched through
						if (result == 1) {
							// Gold is added only for result 1 with a positive bonus. Any other
							// result leaves progress unchanged, and the panel stays open either
							// way.
							if (panel.score > 0) {
								ScoreCalculator.get(context).addGold(panel.score);
							}
						}
					}
				}).showRewardAd(playerName, true);		
			}
		}	
	}
}
