/*
 * Hosts a round's game body: a start banner plus the clue panel and the live panel, both created
 * from its field initializers inside the inflated body layout. GameStartView.onEvent stores each
 * state and forwards it to the clue panel and then the live panel. On Create it also scales the
 * start banner between the speed settings' low and normal multipliers, and when that animation
 * ends it calls begin() on the state.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.alpha.GameState;
import com.solvetro.event.GamePlayFactory;
import com.solvetro.event.SpeedSettings;
import com.lib.fram.anim.Animations;
import com.lib.view.views.BaseView;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

public class GameStartScreen {
	public static GameStartView create(Context pContext, ViewGroup pGroup) {
		return new GameStartView(pContext, pGroup);
	}

	private GameStartScreen() {
	}

	public static class GameStartView extends BaseView {
		public interface GameStartListener {
			public void onAction(int pCase);
		}
		
		GameStartListener listener;
		ViewBuilder startView = ViewHelper.find(context, container, R.id.groStart).hide();

		/**
		 * Both child panels are created as field initializers, after the BaseView constructor, so
		 * they attach to the container of the body layout.
		 */
		GameLogicScreen.GameLogicView logicView = GameLogicScreen.create(context, container);
		GameLiveScreen.GameLiveView liveView = GameLiveScreen.create(context, container);
		GamePlayFactory.GamePlayState event;

		private GameStartView(Context pContext, ViewGroup pGroup) {
			super(pContext, pGroup, R.layout.game_body);
		}

		private void notifyListener(int pCase) {
			GameStartListener l = listener;
			if (l != null) {
				l.onAction(pCase);
			}
		}

		/**
		 * Returns one "O" per character of text, so a three-letter input gives "OOO".
		 */
		private String maskText(String text) {
			String space = "";
			for (int i = 0; i < text.length(); i++) {
				space += "O"; 
			}

			return space;
		}


		/**
		 * @param pOnGameStartListener
		 *            the onGameStartListener to set
		 */
		public GameStartView setListener(GameStartListener pOnGameStartListener) {
			listener = pOnGameStartListener;
			return this;
		}

		/**
		 * on game event
		 * 
		 * @param pEvent
		 */
		public void onEvent(GamePlayFactory.GamePlayState pEvent) {
			event = pEvent;
			
			if (pEvent.isState(GameState.Create)) {
				// The banner scales from the low to the normal multiplier with 0.3 as the timing
				// value; the round only begins once this animation ends.
				startView.animate(
				Animations.scale().between(SpeedSettings.getConfig(context).getLowMultiplier(), SpeedSettings.getConfig(context).getNormalMultiplier(),
						0.3).create(),
						
				new ViewBuilder.AnimationListener() {
					public boolean onEnd() {
						
						event.begin();
						// Returns false from the end listener after starting the round.
						return false;
					}
				});
			}

			else if (pEvent.isState(GameState.Start)) {
			}
			
			else if (pEvent.isState(GameState.EndFail)) {
			}
			
			else if (pEvent.isState(GameState.EndClear)) {
			}
			
			// Every state, including Create before the banner finishes, reaches the clue panel
			// first and then the live panel.
			logicView.onEvent(event);
			liveView.onEvent(event);
		}
		
		public void onAppear() {
		}

		public void onDisappear() {
		}
	}
}
