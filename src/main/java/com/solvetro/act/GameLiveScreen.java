/*
 * Builds the live play panel: a five-wide grid of board cells, up to five candidate rows with
 * state and mini markers, a status signal, and a toolbar with two store items plus reset, undo and
 * redo. The owner passes each GamePlayState to GameLiveView.onEvent, which stores it in event and
 * redraws the grid, the rows and the toolbar from its board. Taps on a grid cell go to
 * submitInput, and when that returns true the embedded popup is placed at the board's layout
 * position and shown. Every handler here reads event, so onEvent must run before any of them
 * fires.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.mainold.OldGame;
import com.comm.init.ViewStyler;
import com.solvetro.alpha.GameState;
import com.solvetro.event.GamePlayFactory;
import com.solvetro.game.Cells;
import com.solvetro.score.Inventory;
import com.solvetro.score.ItemStore;
import com.zalvitia.yesno.YesNoDialogs;
import com.favor.sound.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.ctil.Grid;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.Adapters;
import com.lib.with.vtil.GridHelper;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class GameLiveScreen {
	/**
	 * Number of state and mini marker views, and the column width passed to Grid when a board
	 * cell's row is computed.
	 */
	private final static int SLOT_COUNT = 5;
	/**
	 * Number of candidate-row grids built; refreshRows fills only those below the board's row
	 * count.
	 */
	private final static int ROW_COUNT = 5;

	public static GameLiveView create(Context pContext, ViewGroup pGroup) {
		return new GameLiveView(pContext, pGroup);
	}

	private GameLiveScreen() {
	}

	public static class GameLiveView extends BaseView {
		public interface GameLiveListener {
			public void onAction(int pCase);
		}

		GameLiveListener listener;
		ViewBuilder helpView;
		ViewBuilder hintView;
		ViewBuilder resetView;
		ViewBuilder undoView;
		ViewBuilder redoView;

		ArrayList<ViewBuilder> stateViews = new ArrayList<ViewBuilder>();
		ArrayList<ViewBuilder> miniViews = new ArrayList<ViewBuilder>();
		ArrayList<GridHelper.GridBuilder> gridRows = new ArrayList<GridHelper.GridBuilder>();

		/**
		 * Java runs these field initializers after the BaseView constructor returns, so they use
		 * the context and container it set up.
		 */
		OldGame config = new OldGame(context);
		/**
		 * Each tap on the main grid passes the item position to onRowSelect.
		 */
		private GridHelper.GridBuilder gridView = GridHelper.create(context, container, R.id.gridView, R.layout.game_body_live_adapt).setOnItemClick(pPos -> onRowSelect(pPos));
		/**
		 * Backing list for the main grid; its binder reads this field, so it always binds against
		 * the list set by the latest refreshBoard.
		 */
		private ArrayList<Cells.Cell> cells  = new ArrayList<Cells.Cell>();
		private ViewBuilder signalView;
		GamePopupScreen.GamePopupView popupView;
		GamePlayFactory.GamePlayState event;

		private GameLiveView(Context pContext, ViewGroup pGroup) {
			super(pContext, pGroup, R.layout.game_body_live);
			
			for (int x=0; x<ROW_COUNT; x++) {
				// Row grids are found by id names gridViewRow0 to gridViewRow4, so the layout must
				// define all five.
				gridRows.add(GridHelper.create(context, container, ResourceUtil.of(context).id("gridViewRow"+x), ResourceUtil.of(context).layout("game_body_live_mini_adapt")));
			}
			
			for (int i=0; i<SLOT_COUNT; i++) {
				// State views use ids groSt1 to groSt5 and images game_st1 to game_st5
				// (one-based), while mini views use groMini0 to groMini4 (zero-based); all start
				// hidden until a Create event shows them.
				stateViews.add(ViewHelper.find(context, container, ResourceUtil.of(context).id("groSt"+(i+1)))
						.setInvisible()
						.setImage(ResourceUtil.of(context).drawable("game_st"+(i+1)))
						);
				
				miniViews.add(ViewHelper.find(context, container, ResourceUtil.of(context).id("groMini"+i))
						.setInvisible());
			}
			
			helpView = ViewHelper.find(context, container, R.id.groHelp).clickable()
					.setOnClick(new ViewBuilder.ClickListener() {
			public void onClick() {
				onHelpClick();
			}});
			
			hintView = ViewHelper.find(context, container, R.id.groHint).setOnTap(new ViewBuilder.ClickListener() {
			public void onClick() {
				if (event.isPlaying()) {
					// Asks the store for item 1 under this project's name; a result of 0 ends the
					// current turn, and any other result leaves the game unchanged.
					ItemStore.of(context).request(config.getProjectName(), 1, new ItemStore.Shop.ResultListener() {
						public void onResult(int pCase) {
							if (pCase==0) {
								event.endTurn();
							}
						}});
				}
				
			}});
			
			resetView = ViewHelper.find(context, container, R.id.groReset).clickable()
					.setOnClick(new ViewBuilder.ClickListener() {
						public void onClick() {
							if (event.isPlaying()){
								SoundPlayer.of(context).playClick();
								
								// Reset only happens after confirmation: the dialog's choice 1
								// calls event.reset(), any other choice does nothing.
								YesNoDialogs.create(context)
								.setListener(new YesNoDialogs.YesNoDialog.YesNoListener(){
														public void onSelect(int pCase) {
															if (pCase ==  1) {
																event.reset();
															} 
														}
														
													})
												.setTexts(context.getString(R.string.notice), context.getString(R.string.shall_we_restart_the_game), context.getString(R.string.en79))
												.show()
												;
											}
							}});
			
			undoView = ViewHelper.find(context, container, R.id.groUndo).clickable().setOnClick(new ViewBuilder.ClickListener() {public void onClick() {
				if (event.isPlaying()){
					SoundPlayer.of(context).playClick();
					event.undo();
				}
			}});
			
			redoView = ViewHelper.find(context, container, R.id.groRedo).clickable().setOnClick(new ViewBuilder.ClickListener() {public void onClick() {
				if (event.isPlaying()){
					SoundPlayer.of(context).playClick();
					event.redo();
				}
			}});
			
			popupView = GamePopupScreen.create(context, pGroup);
			signalView = ViewHelper.find(context, container, R.id.groSignal);

			ViewStyler.of(context)
			.apply(hintView)
			.apply(helpView)
			;
		}

		private void notifyListener(int pCase) {
			GameLiveListener l = listener;
			if (l != null) {
				l.onAction(pCase);
			}
		}
		
		private void onRowSelect(int pPosition) {
			if (event.isPlaying()) {
				SoundPlayer.of(context).playSelect();
				
				// submitInput decides whether the tap opens the word popup; only a true result
				// binds and shows it.
				if (event.submitInput(pPosition)) {
					popupView.bindEvent(event);
				}
			}
		}
		
		/**
		 * Result handler for the item 2 store request; only a result of 0 turns the board option
		 * on.
		 */
		private void onHintConfirmed(int pCase) {
			if (pCase==0) {
				event.toggleOption(true);
			}
		}
		
		private void onHelpClick() {
			if (event.isPlaying()){
				// If the board already has its show mode active a toast is shown and no store
				// request is made, so the item is not spent twice.
				if (event.getBoard().isShowActive()) {
					Toaster.make(context, context.getString(R.string.already_in_use)).show();
				} else {
					ItemStore.of(context).request(config.getProjectName(), 2, new ItemStore.Shop.ResultListener() {
						public void onResult(int pCase) {
							onHintConfirmed(pCase);
						}});
				
				}
			}
		}

		/**
		 * With pInit true the grid is filled with an empty list, clearing it for a new round;
		 * otherwise it binds the board's current cells.
		 */
		private void refreshBoard(boolean pInit) {
			if (pInit) {
				cells = new ArrayList<Cells.Cell>();
				signalView.setImage(R.drawable.game_signal_blue);
			} else {
				cells = event.getBoard().getCells();
			}
			signalView.setImage(event.getBoard().hasErrors()? R.drawable.game_signal_red : R.drawable.game_signal_blue);
			
			// The column count 5 matches SLOT_COUNT, which the binder also uses to find each
			// position's row.
			gridView.setItems(cells, 5)
			.bind(new Adapters.Adapter.ItemBinder() {
				public void onBind(View pView, ArrayList pList, final int pos) {
					ViewBuilder groMain = ViewHelper.findContainer(context, pView, R.id.groMain);
					ViewBuilder groGrid = ViewHelper.find(context, pView, R.id.groGrid);
					// The row that Grid computes for pos with SLOT_COUNT columns is passed to the
					// cell, so a cell's drawable can differ by row.
					int y = Grid.of(SLOT_COUNT).rowOf(pos);
					
					groGrid.setBackground(cells.get(pos).getDrawable(y));
				}
			});
			
			// The popup's word buttons and the candidate rows are refreshed together with the
			// grid, so all three show the same board.
			popupView.refreshCells(event);
			refreshRows();
		}
		
		private void refreshRows() {
			for (int i=0; i<gridRows.size(); i++) {
				// Only rows below the board's row count are refilled; a row grid at or above it
				// keeps whatever it last showed.
				if (i<event.getBoard().getRowCount()) {
					// This local list shadows the cells field, and the binder reads from pList, so
					// each row shows its own candidates.
					final ArrayList<Cells.Cell> cells = event.getBoard().getCandidates(i);
					
					gridRows.get(i).setItems(cells, 3)
					.bind(new Adapters.Adapter.ItemBinder() {
						public void onBind(View pView, ArrayList pList, final int pos) {
							ViewBuilder groMain = ViewHelper.findContainer(context, pView, R.id.groMain);
							ViewBuilder groTitle = ViewHelper.find(context, pView, R.id.groTitle);
							groTitle.setImage(((Cells.Cell) pList.get(pos)).getAnswerImage());
						}
					});
				}
			}
		}

		/**
		 * @param pOnGameLiveListener
		 *            the onGameLiveListener to set
		 */
		public GameLiveView setListener(GameLiveListener pOnGameLiveListener) {
			listener = pOnGameLiveListener;
			return this;
		}

		/**
		 * on game event
		 * 
		 * @param pEvent
		 */
		public void onEvent(GamePlayFactory.GamePlayState pEvent) {
			event = pEvent;
			
			// On Create all markers are hidden first, then the first getRowCount of them are
			// shown; the row count must not exceed SLOT_COUNT, since the lists hold exactly that
			// many views.
			if (pEvent.isState(GameState.Create)) {
				refreshBoard(true);

				for (int i=0; i<stateViews.size(); i++) {
					stateViews.get(i).setInvisible();
					miniViews.get(i).setInvisible();
				}
				
				for (int i=0; i<event.getBoard().getRowCount(); i++) {
					stateViews.get(i).show();
					miniViews.get(i).show();
				}
			}

			else if (pEvent.isState(GameState.Start)) {
				popupView.hidePopup();
				refreshBoard(true);
				// After a 0.1 delay the state is asked to enter GameInput; when that state reaches
				// this method, its branch below redraws from the board's real cells.
				TaskUtil.delay(0.1)
				.then(new TaskUtil.Delay.DelayCallback() {
					public void onDone() {
						event.enter(GameState.GameInput);
				}
				});
			}
			
			else if (pEvent.isState(GameState.GameInput)) {
				popupView.hidePopup();
				refreshBoard(false);
			}
			
			else if (pEvent.isState(GameState.EndFail)) {
			}
			
			else if (pEvent.isState(GameState.EndClear)) {
				refreshBoard(false);
			}

			// Runs after every branch, so the toolbar captions and undo and redo images always
			// match the latest event.
			updateBars();
		}
		
		public void updateBars() {
			Inventory.Item item = Inventory.of(context).getItem(1);
			// A count of 3 gives the caption "x3"; a count of zero or less shows "+".
			if (item.getCount() > 0) {
				hintView.setCaption("x"+item.getCount());
			} else {
				hintView.setCaption("+");
			}

			item = Inventory.of(context).getItem(2);
			if (item.getCount() > 0) {
				helpView.setCaption("x"+item.getCount());
			} else {
				helpView.setCaption("+");
			}	
			
			// The foreground of the item 2 button shows whether the board's show mode is on, the
			// same flag onHelpClick checks before requesting.
			helpView.setForeground(event.getBoard().isShowActive()? R.drawable.game_bar_show : R.drawable.game_bar_show_disa);
			undoView.setBackground((event!=null && event.getBoard().canUndo())? R.drawable.game_bar_undo : R.drawable.game_bar_undo_disa);
			redoView.setBackground((event!=null && event.getBoard().canRedo())? R.drawable.game_bar_redo : R.drawable.game_bar_redo_disa);
		}
	}
}
