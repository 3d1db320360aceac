/*
 * Runs the top frame of a round: the timer readout, the stage caption, a settings menu, a help
 * panel and the end-of-round reward flow. GameMainView.onEvent drives a shared repeating timer:
 * Create cancels any old one and loads the best record, Start builds result data and starts a new
 * one that writes each tick into time, and both end states cancel it. On EndClear the last time is
 * stored against the loaded record and finishGame advances the level, saves the result and starts
 * the star panel countdown, whose result leads to a reward panel that closes the screen or resets
 * the round. Opening the settings or help panel pauses the timer, and closing them resumes it only
 * while the round has not ended.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdsManager;
import com.base.data.ScoreData;
import com.base.mainold.OldGame;
import com.comm.init.ViewStyler;
import com.solvetro.alpha.GameState;
import com.solvetro.event.GamePlayFactory;
import com.solvetro.event.ResultFactory;
import com.solvetro.score.ProgressStore;
import com.solvetro.score.ScoreBoard;
import com.solvetro.score.Scoring;
import com.zalvitia.empty.NoTitlePanels;
import com.zalvitia.game.RewardPanels;
import com.zalvitia.game.StarPanels;
import com.zalvitia.grid2.SettingsDialogs;
import com.favor.sound.SoundPlayer;
import com.favor.stage.ActStage;
import com.lib.view.views.BaseView;
import com.lib.with.util.ActivityUtil;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

public class GameMainScreen {
	public static GameMainView create(Context pContext, ViewGroup pGroup) {
		return new GameMainView(pContext, pGroup);
	}

	private GameMainScreen() {
	}

	public static class GameMainView extends BaseView {
		private static double scale = 1D;
		public interface GameMainListener {
			public void onAction(int pCase);
		}
		
		/**
		 * These initializers run after the BaseView constructor, so context and container are
		 * ready; the anonymous handlers read gridMenu and timer only when tapped, after the
		 * constructor has assigned gridMenu.
		 */
		ViewBuilder barView = ViewHelper.findContainer(context, container, R.id.groBar);
		ViewBuilder stageView;
		ViewBuilder settingView = ViewHelper.find(context, container, R.id.groSetting).setOnTap(new ViewBuilder.ClickListener() {
						public void onClick() {
							 SoundPlayer.of(context).playClick();
							gridMenu.prepare().show();
							 
							 if (timer!=null) {
								 timer.pause();
							 }
						}
					}
			);
		ViewBuilder timerView = ViewHelper.find(context, container, R.id.groTimer);
		ViewBuilder helpBarView = ViewHelper.find(context, container, R.id.groHelpBar).setOnTap(new ViewBuilder.ClickListener() {
			public void onClick() {
				 SoundPlayer.of(context).playClick();
				 
				if (timer!=null) {
					 timer.pause();
				}
				
				// Any result from the help panel resumes the timer, unless the round ended while
				// it was open.
				NoTitlePanels.create(context).setListener(new NoTitlePanels.NoTitlePanel.NoTitleListener() {
					public void onResult(int pCase) {
						if (!event.isEnded()) {
							if (timer!=null) {
								timer.resume();
							}
						}
					}
				})
				.reset()
				.show()
				;
			}
		});
		
		SettingsDialogs.SettingsPanel gridMenu;
		StarPanels.StarPanel gameMenu;
		GameMainListener listener;
		/**
		 * Last tick value written by the timer; EndClear passes it to updateProgress.
		 */
		int time;
		GamePlayFactory.GamePlayState event;
		TaskUtil.TaskHandle timer;
		/**
		 * Best-score record delivered by loadRanking on Create, later passed to updateProgress on
		 * EndClear.
		 */
		ScoreData.Record progress;
	
		private GameMainView(Context pContext, ViewGroup pGroup) {
			super(pContext, pGroup, R.layout.game);
			
			stageView = ViewHelper.find(context, container, R.id.groStage);

			// Only pro users get a tap handler on the stage caption; for others it shows the stage
			// but does nothing when tapped.
			if (AdsManager.proUser) {
				stageView.setOnTap(new ViewBuilder.ClickListener() {
					public void onClick() {
						ActivityUtil.intent(context, ActStage.class).launch(1);
					}
				});
			}

			// Settings result 1 opens the stage screen, 2 closes the game state, stops the timer
			// and closes the activity, and any other result resumes the timer while the round is
			// still running.
			gridMenu = SettingsDialogs.create(context).setListener(new SettingsDialogs.SettingsPanel.SettingsListener() {
				public void onAction(int pCase) {
					if (pCase==1) {
						ActivityUtil.intent(context, ActStage.class).launch(1);
					} else if (pCase==2) {
						event.close();
						
						if (timer!=null) {
							timer.cancel();
						}
						ActivityUtil.of(context).close().apply();
					} else {
						if (!event.isEnded()) {
							if (timer!=null) {
								timer.resume();
							}
						}
					}
				}
			});

			gameMenu = StarPanels.create(context).setListener(new StarPanels.StarPanel.StarListener() {
				public void onResult(int pCase) {
					// For a rank of 85 the text is "15%"; a rank of exactly 100 is shown as "1st"
					// instead of "0%".
					String rank = (100 - ProgressStore.of(context).getRank()) + "%";
					if (ProgressStore.of(context).getRank() == 100) {
						rank = "1st";
					}
					
					
					RewardPanels.create(context, new OldGame(context).getProjectName())
					.setListener(new RewardPanels.RewardPanel.RewardListener() {
						public void onResult(int pCase) {
							// Reward result 0 closes the activity; any other result starts the
							// round again through event.reset().
							if (pCase==0) {
								ActivityUtil.of(context).close().apply();
							} else {
								event.reset();
							}
						}
					})
					.fillRanking(event, context.getString(R.string.en74), rank, context.getString(R.string.en75))
					.show()
					;
				}
			});
			
			ViewStyler.of(context)
			.apply(settingView)
			.apply(stageView)
			.apply(timerView)
			;
		}

		private void notifyListener(int pCase) {
			GameMainListener l = listener;
			if (l != null) {
				l.onAction(pCase);
			}
		}

		private void finishGame() {
			SoundPlayer.of(context).playClear();
			// The level is advanced before the score is set and the result saved, so the saved
			// result follows the advance.
			event.getBoard().advanceLevel();
			// The round's grade is its score; saveResult makes it the round's gold, which the reward panel shows.
			ProgressStore.of(context).setScore(ProgressStore.of(context).getRank());
			ResultFactory.create(context).saveResult();
			// Showing the star panel's countdown leads to the gameMenu listener above, which opens
			// the reward panel.
			gameMenu.showIcon().startCountdown(new OldGame(context).getProjectName());
		}
		
		public void showGridMenu() {
			gridMenu.prepare().show();
		}
		
		public void pauseTimer() {
			if (timer!=null) {
				timer.pause();
			}
		}
		

		/**
		 * Resumes the timer after an outside panel was dismissed, matching the settings menu's
		 * default case; an ended round stays stopped.
		 */
		public void notifyRejected() {
			if (!event.isEnded()) {
				if (timer!=null) {
					timer.resume();
				}
			}
		}
		
		/**
		 * @param pListener
		 *            the listener to set
		 */
		public GameMainView setListener(GameMainListener pListener) {
			listener = pListener;
			return this;
		}

		/**
		 * on game event
		 * 
		 * @param pEvent
		 */
		public void onEvent(final GamePlayFactory.GamePlayState pEvent) {
			event = pEvent;
			
			if (pEvent.isState(GameState.Create)) {
				timerView.setText("");
				
				// A new round cancels any running timer so two clocks never write into time.
				if (timer!=null) {
					timer.cancel();
				}
				
				ScoreBoard.create(context).setListener(new ScoreBoard.ScoreController.ResultListener() {
					public void onResult(int pCase, ScoreData.Record pData) {
						progress = pData;
						// The caption shows the best score from the loaded record, while the text
						// of the same view later shows the running time.
						timerView.setCaption(ScoreBoard.create(context).formatBestScore(progress));
					}
				}).loadRanking();
			}
			
			else if (pEvent.isState(GameState.Start)) {
				// Any pending ad from the star panel is cancelled and fresh result data is built
				// before the new timer starts.
				gameMenu.cancelAd();
				ResultFactory.create(context).buildData();
				// Each tick writes its value into time, and EndClear records that value as the
				// result.
				timer = TaskUtil.repeat(0.1, 9001).start(new TaskUtil.TaskHandle.TaskCallback() {
					public void onTick(int second) {
						timerView.setText(ScoreBoard.create(context).formatTime(second));
						time = second;
					}

					public void onFinish() {
					}
				});
			}
			
			else if (pEvent.isState(GameState.EndFail)) {
				if (timer!=null) {
					timer.cancel();
				}
			}
			
			else if (pEvent.isState(GameState.EndClear)) {
				// Cancelled first so time keeps the last tick before it is recorded.
				if (timer!=null) {
					timer.cancel();
				}
				
				// The final 0 is passed as is with the recorded time and the record loaded on
				// Create; finishGame then runs the level advance and save.
				ScoreBoard.create(context).updateProgress(progress, time, 0);
				finishGame();
			}
			
			// Runs for every event, so after a level advance the caption shows the new stage, for
			// example "St.3".
			updateStage();
		}
		
		public void updateStage() {
			stageView.setCaption("St."+Scoring.of(context).getStage().getNumber());
		}
	}
}
