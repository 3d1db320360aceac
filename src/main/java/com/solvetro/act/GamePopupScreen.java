/*
 * Shows an overlay of up to five word buttons over the live board and sends the chosen word to the
 * game state. refreshCells hides all buttons and then shows one per board word, storing each
 * word's definition in its button tag. bindEvent stores the state, moves the overlay to the
 * board's layout position and animates it in; a word tap submits the stored tag and closes the
 * overlay. hidePopup clears the board's solved flag before hiding, and cancel, word taps and the
 * live panel all close the overlay through it.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ViewStyler;
import com.favor.sound.SoundPlayer;
import com.lib.fram.anim.Animations;
import com.lib.view.views.BaseView;
import com.lib.with.util.Positions;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.solvetro.event.GamePlayFactory;
import com.solvetro.game.Cells;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class GamePopupScreen {
	/**
	 * Number of word buttons, found by ids groPop0 to groPop4.
	 */
	private final static int SLOT_COUNT = 5;
	
	public static GamePopupView create(Context pContext, ViewGroup pGroup) {
		return new GamePopupView(pContext, pGroup);
	}

	private GamePopupScreen() {
	}

	public static class GamePopupView extends BaseView {
		public interface GamePopupListener {
			public void onAction(int pCase);
		}

		GamePopupListener listener;
		GamePlayFactory.GamePlayState event;
		ArrayList<ViewBuilder> cellViews = new ArrayList<ViewBuilder>();
		ViewBuilder popView;
		ViewBuilder cancelView;
		

		private GamePopupView(Context pContext, ViewGroup pGroup) {
			super(pContext, pGroup, R.layout.game_body_live_pop);
			
			for (int i=0; i<SLOT_COUNT; i++) {
				cellViews.add(ViewHelper.find(context, container, ResourceUtil.of(context).id("groPop"+i)));
				// Copied into a final local so each click handler keeps its own button index.
				final int index = i;
				cellViews.get(i).setOnClick(new ViewBuilder.ClickListener() {
					public void onClick() {
						SoundPlayer.of(context).playClick();
						// event is set by bindEvent, which is the only path that shows the
						// overlay, so it is present whenever a button can be tapped.
						event.submitWord(cellViews.get(index).getTag());
						hidePopup();
					}
				});
			}
			
			// The overlay starts hidden and appears only through bindEvent.
			popView		= ViewHelper.findOverlay(context, container, R.id.groPop).hide();
			cancelView		= ViewHelper.find(context, container, R.id.groCancel).setOnTap(new ViewBuilder.ClickListener() {
			public void onClick() {
				hidePopup();
			}});
			
			ViewStyler.of(context)
			.apply(popView)
			.apply(cancelView)
			;
		}
		
		private void notifyListener(int pCase) {
			GamePopupListener l = listener;
			if (l != null) {
				l.onAction(pCase);
			}
		}
		
		

		/**
		 * @param pOnGamePopupListener
		 *            the onGamePopupListener to set
		 */
		public GamePopupView setListener(GamePopupListener pOnGamePopupListener) {
			listener = pOnGamePopupListener;
			return this;
		}
		
		public void refreshCells(GamePlayFactory.GamePlayState pEvent) {
			for (int i=0; i<cellViews.size(); i++) {
				cellViews.get(i).hide();
			}
			
			ArrayList<Cells.Word> words = pEvent.getBoard().getWords();
			// One button per word in order; the board may hold at most SLOT_COUNT words, since
			// only that many buttons exist, and buttons past the last word stay hidden.
			for (int i=0; i<words.size(); i++) {
				cellViews.get(i).show().setBackground(words.get(i).getImage())
				.setTag(words.get(i).getDefinition());
			}
		}
		
		public void bindEvent(GamePlayFactory.GamePlayState pEvent) {
			event = pEvent;
			
			// The overlay is moved to the position the board computes before it is shown, so the
			// show animation starts from there.
			Positions.Position position = event.getBoard().buildLayout();
			popView.setPosX(position.getX());
			popView.setPosY(position.getY());
			
			popView.show()
		    .animate(Animations.move().relative(true)
				.timing(0.02, 0.0)
				.build(), null);
		}
		
		public void hidePopup() {
			// hidePopup can be called by the live panel before any bindEvent, so event and its
			// board are checked before the solved flag is cleared.
			if (event!=null && event.getBoard()!=null) {
				event.getBoard().setSolved(false);
			}
			
			popView.hide();
		}
	}
}
