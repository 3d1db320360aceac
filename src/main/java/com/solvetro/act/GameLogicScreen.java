/*
 * Shows the list of clues as a three-column grid and forwards taps on a clue to the game state. On
 * every event GameLogicView.onEvent stores the state, takes the board's current clues and rebinds
 * the grid, scrolling to the board's step count when that is not negative. A Start event resets
 * the grid first, so the new round starts from a fresh list. Click handlers read event and do
 * nothing unless the game is playing.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.comm.init.ViewStyler;
import com.solvetro.alpha.GameState;
import com.solvetro.event.GamePlayFactory;
import com.solvetro.game.Cells;
import com.favor.sound.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.vtil.Adapters;
import com.lib.with.vtil.GridHelper;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class GameLogicScreen {
	public static GameLogicView create(Context pContext, ViewGroup pGroup) {
		return new GameLogicView(pContext, pGroup);
	}
	
	private GameLogicScreen() {
	}
	
	public static class GameLogicView extends BaseView  {
		public interface GameLogicListener {
			public void onAction(int pCase);
		}

		GameLogicListener listener;
		GamePlayFactory.GamePlayState event;
		/**
		 * Replaced with the board's clues on every event, before refreshQuests binds them.
		 */
		private ArrayList<Cells.Clue> quests;
		GridHelper.GridBuilder questGrid = GridHelper.create(context, container, R.id.gridViewQuest, R.layout.game_body_logic_adapt);

		private GameLogicView(Context pContext, ViewGroup pGroup) {
			super(pContext, pGroup, R.layout.game_body_logic);
		}
		private void notifyListener(int pCase) {
			GameLogicListener l = listener;
			if (l != null) {
				l.onAction(pCase);
			}
		}
		
		private void refreshQuests() {
			// Read before binding so the grid can be scrolled to it afterwards; a negative step
			// count leaves the scroll position alone.
			int selected = event.getBoard().getStepCount();
			
			questGrid.setItems(quests, 3)
			.bind(new Adapters.Adapter.ItemBinder() {
				public void onBind(View pView, ArrayList pList, final int pos) {
					// Both the item container and its title view forward taps to selectQuest with
					// this position, so a tap anywhere on the item selects the clue.
					ViewHelper.findContainer(context, pView, R.id.groMain).setOnClick(new ViewBuilder.ClickListener() {
						public void onClick() {
							selectQuest(pos);
						}
					});

					ViewBuilder groTitle = ViewHelper.find(context, pView, R.id.groTitle).setOnClick(new ViewBuilder.ClickListener() {
						public void onClick() {
							selectQuest(pos);
						}
					});
					groTitle.setBackground(quests.get(pos).getBackground()).setImage(quests.get(pos).getImage()).setForeground(quests.get(pos).getForeground());
					groTitle.setText(quests.get(pos).getExpression()).setAltText(quests.get(pos).getEndImage()).setRightText(quests.get(pos).getStartImage());
					// The revealed color is used only while the board's show mode is active;
					// otherwise the clue's plain color replaces it.
					int color = quests.get(pos).getRevealedColor();
					if (!event.getBoard().isShowActive()) {
						color =  quests.get(pos).getColor();
					}
					
					groTitle.setTextColor(color);
					
					ViewStyler.of(context).apply(groTitle);
				}
			});
			
			if (selected>=0) {
				questGrid.scrollTo(selected);
			}
		}

		/**
		 * @param pOnGameLogicListener
		 *            the onGameLogicListener to set
		 */
		public GameLogicView setListener(
				GameLogicListener pOnGameLogicListener) {
			listener = pOnGameLogicListener;
			return this;
		}
		
		private void selectQuest(int pIndex) {
			if (event.isPlaying()) {
				SoundPlayer.of(context).playEffect(0);
			
				// toggleClue is only reached while playing, so taps after the round ends only do
				// nothing.
				event.toggleClue(pIndex);
			}
		}

		/**
		 * on game event
		 * 
		 * @param pEvent
		 */
		public void onEvent(GamePlayFactory.GamePlayState pEvent) {
			event = pEvent;
			
			if (pEvent.isState(GameState.Create)) {
			}

			else if (pEvent.isState(GameState.Start)) {
				// Only Start resets the grid; every other state rebinds the clues without a reset.
				questGrid.reset();
			}
			
			else if (pEvent.isState(GameState.EndFail)) {
			}
			
			else if (pEvent.isState(GameState.EndClear)) {
			}
			
			quests = pEvent.getBoard().getClues();
			refreshQuests();
		}
	}
}
