/*
 * Runs one puzzle stage on top of OrdGameController. prepare copies the current record into
 * controller fields, builds a LayoutFactory layout and deals the tiles. The other methods answer
 * the view's questions about cells, timing, labels and level text. Board checks turn the view's
 * cells into Tile lists, or pass them to the layout. clearMatches and reassignItems change the
 * cells in place. The with methods return the stage so calls can chain, and a FinishListener is
 * told after the end transition.
 */
package com.lansanex.puzzle;

import android.content.Context;

import com.lib.media.MediaController;
import com.lib.with.util.IntLists;
import com.lib.with.util.ListShuffler;
import com.lib.with.vtil.Geometry;
import com.lib.with.vtil.Tile;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class StageFactory {
	public static final String ITEM_PREFIX = "ord_item_";

	public static Stage create(Context c) {
		return new Stage(c);
	}

	private StageFactory() {
	}

	public static class Stage extends OrdGameController {
		FinishListener finishListener;
		ArrayList<Tile> items;
		LayoutFactory.Layout layout;

		/**
		 * Keeps the order of vbs, so a position in the result is a cell position; empty cells get
		 * -1, which isMatchAt never counts as a match.
		 */
		private static ArrayList<Tile> buildItems(ArrayList<ViewBuilder> vbs) {
			ArrayList<Tile> items = new ArrayList<Tile>();
			for (int i = 0; i < vbs.size(); i++) {
				Tile item = new Tile();
				ViewBuilder v = vbs.get(i).getItem();
				item.value = v != null ? v.getValue() : -1;
				items.add(item);
			}
			return items;
		}

		public interface FinishListener {
			void onFinish();
		}

		private Stage(Context c) {
			super(c);
		}

		private String hintFor(Integer id) {
			return getStatusText();
		}

		@Override
		public void prepare() {
			// The fields copied here are read later by the layout and the view; score holds the
			// column count used to size the view's frames.
			entity = handler.currentRecord();
			rowCount = entity.getRowCount();
			colCount = entity.getColCount();
			score = entity.getCols();
			userKey = entity.getUserKey();
			levelKey = entity.getLevelKey();
			counter = entity.getCounter();
			playId = 0;
			// The timer value starts at BASE_SCORE, and playId stays 0 until applyLevel sets it.
			stage = BASE_SCORE;

			// The layout must exist before loadItems, which reads it; its row count is the line
			// count and its column count is the board's column count, held in score.
			layout = LayoutFactory.createLayout(entity.getLineCount(), score);
			items = loadItems(entity.getLineCount());

			gameRecorder
					.setCallback(this::hintFor)
					.loadAndShow(userKey, handler.getTitle() + " " + context.getString(R.string.en38));
		}

		public Stage withRelease() {
			release();
			return this;
		}

		public Stage withTimer(int stage, GameState next, double delay) {
			enterStageAfter(stage, next, delay);
			return this;
		}

		public Stage withEvent(GameState gs) {
			changeState(gs);
			return this;
		}

		public Stage withEventDelay(GameState next, double delay) {
			changeStateAfter(next, delay);
			return this;
		}

		public Stage withAnimation(boolean a) {
			return this;
		}

		public Stage withResume() {
			resume();
			return this;
		}

		public Stage withRestart() {
			restart();
			return this;
		}

		public Stage withShowResult() {
			showResult();
			return this;
		}

		@Override
		public int getStage() {
			return stage;
		}

		public void updateTimer(int elapse) {
			// Keeps the timer value in 1 to 100: if BASE_SCORE - elapse + 50 is 130 it becomes
			// 100, and if it is -5 it becomes 1.
			stage = BASE_SCORE - elapse + 50;
			if (stage > 100) {
				stage = 100;
			}
			if (stage <= 0) {
				stage = 1;
			}
		}

		public void decrementTimer() {
			stage--;
			// Unlike updateTimer, this floor is 0, not 1.
			if (stage < 0) {
				stage = 0;
			}
		}

		public String getStatusText() {
			// Bands on the selected count: 0, 1 to 5, 6 to 12, and above 12. Above 12, 12 is
			// subtracted first, so 15 shows 3. A negative count falls in the second band.
			if (gameRecorder.getSelected() == 0) {
				return context.getString(R.string.en55);
			} else if (gameRecorder.getSelected() <= 5) {
				return context.getString(R.string.en56) + " " + gameRecorder.getSelected() + context.getString(R.string.en57);
			} else if (gameRecorder.getSelected() <= 12) {
				return context.getString(R.string.en58) + " " + gameRecorder.getSelected() + context.getString(R.string.en57);
			} else {
				return context.getString(R.string.en59) + " " + (gameRecorder.getSelected() - 12) + context.getString(R.string.en57);
			}
		}

		public int getRemainingCount() {
			// The view uses this as the row count of its hide frame.
			return entity.getLineCount() - colCount;
		}

		public String getBackImageName() {
			return userKey + "_back";
		}

		public int indexOfCell(ViewBuilder target, ArrayList<ViewBuilder> cells) {
			Geometry.Point targetKey = target.getCenter();
			// The first cell in list order whose bounds contain the target's center wins; -1 when
			// none does.
			for (int i = 0; i < cells.size(); i++) {
				if (cells.get(i).getBounds().contains(targetKey)) {
					return i;
				}
			}
			return -1;
		}

		public String getLabel(int i) {
			String label = "";
			// Levels 1 to 12 each have a string of their own; any other number, 0 and negatives
			// included, gets the last one.
			if (i == 1) {
				label = context.getString(R.string.en42);
			} else if (i == 2) {
				label = context.getString(R.string.en43);
			} else if (i == 3) {
				label = context.getString(R.string.en44);
			} else if (i == 4) {
				label = context.getString(R.string.en45);
			} else if (i == 5) {
				label = context.getString(R.string.en46);
			} else if (i == 6) {
				label = context.getString(R.string.en47);
			} else if (i == 7) {
				label = context.getString(R.string.en48);
			} else if (i == 8) {
				label = context.getString(R.string.en49);
			} else if (i == 9) {
				label = context.getString(R.string.en50);
			} else if (i == 10) {
				label = context.getString(R.string.en51);
			} else if (i == 11) {
				label = context.getString(R.string.en52);
			} else if (i == 12) {
				label = context.getString(R.string.en53);
			} else {
				label = context.getString(R.string.en54);
			}
			return label;
		}

		public ArrayList<Tile> getItems() {
			return items;
		}

		public int applyLevel(int i) {
			// Also stores i as playId, which showRecordDialog later passes back to buildLevelText.
			// Levels 1 to 12 map to limits 7 to 23 and anything else to 5; for example, 4 gives
			// 11.
			playId = i;
			int level;
			if (i == 1) {
				level = 7;
			} else if (i == 2) {
				level = 9;
			} else if (i == 3) {
				level = 10;
			} else if (i == 4) {
				level = 11;
			} else if (i == 5) {
				level = 13;
			} else if (i == 6) {
				level = 14;
			} else if (i == 7) {
				level = 15;
			} else if (i == 8) {
				level = 17;
			} else if (i == 9) {
				level = 18;
			} else if (i == 10) {
				level = 20;
			} else if (i == 11) {
				level = 22;
			} else if (i == 12) {
				level = 23;
			} else {
				level = 5;
			}
			return level;
		}

		public String buildLevelText(int i) {
			// The limit is set first because the text bands read it back. i = 12 gives 23, which
			// is above 12, so 11 is shown; i = 0 gives 5, the lowest band.
			gameRecorder.setLimit(applyLevel(i));
			String text = "";
			if (gameRecorder.getLimit() <= 5) {
				text = context.getString(R.string.en56) + " " + gameRecorder.getLimit();
			} else if (gameRecorder.getLimit() > 12) {
				text = context.getString(R.string.en59) + " " + (gameRecorder.getLimit() - 12);
			} else {
				text = context.getString(R.string.en58) + " " + gameRecorder.getLimit();
			}
			text += context.getString(R.string.en57);
			return text;
		}

		public boolean isReady() {
			return true;
		}

		public boolean hasFewItems(ArrayList<ViewBuilder> cs) {
			int cnt = 0;
			for (int i = 0; i < cs.size(); i++) {
				if (cs.get(i).getItem() != null) {
					cnt++;
				}
			}
			// True when fewer than three cells hold an item, including an empty list.
			return cnt < LayoutFactory.groupSize;
		}

		public MediaController getMedia() {
			return MediaController.get(context);
		}

		public void showRecordDialog() {
			if (gameRecorder.isOutOfRange()) {
				gameRecorder.showDialog(handler.getTitle() + " " + context.getString(R.string.en39), buildLevelText(playId));
			} else {
				gameRecorder.showDialog(handler.getTitle() + " " + context.getString(R.string.en40), context.getString(R.string.en41));
			}
		}

		private ArrayList<Tile> loadItems(int limit) {
			// counter is passed as offsetTurn, so it shifts the dealt values; the record's shuffle
			// limit caps the pair score.
			return layout.shuffleUntilSolvable(layout.generateItems(limit, counter), entity.getShuffleLimit());
		}

		public Stage setFinishListener(FinishListener listener) {
			finishListener = listener;
			return this;
		}

		@Override
		protected void handleEndTransition() {
			// The controller's own end handling runs before the listener is told.
			super.handleEndTransition();
			if (finishListener != null) {
				finishListener.onFinish();
			}
		}

		public ArrayList<Integer> findMatchIndices(ArrayList<ViewBuilder> cells) {
			// The indices returned are cell positions, because buildItems keeps the order of
			// cells.
			return layout.findMatchGroup(buildItems(cells));
		}

		public boolean hasMatch(ArrayList<ViewBuilder> cells) {
			return layout.findTripleValue(entity.getLineCount(), cells) >= 0;
		}

		public boolean clearMatches(ArrayList<ViewBuilder> cells) {
			// value is one seen exactly three times in the counted rows. Every cell in the list
			// holding that value is then animated and emptied, not only the cells in those rows.
			int value = layout.findTripleValue(entity.getLineCount(), cells);
			if (value < 0) {
				return false;
			}
			getMedia().play();
			for (int i = 0; i < cells.size(); i++) {
				if (cells.get(i).getItem() == null) {
					continue;
				}
				if (cells.get(i).getItem().getValue() != value) {
					continue;
				}
				cells.get(i).getItem().animate().setRepeat(3).rotate(0.4, 120).fadeOut(0.3).start();
				cells.get(i).setItem(null);
			}
			return true;
		}

		/**
		 * Only cells with both an item and a view take part. Their items are shuffled among those
		 * same positions, and each item gets its new cell position as index, so empty cells stay
		 * empty.
		 */
		public void reassignItems(ArrayList<ViewBuilder> cells) {
			ArrayList<ViewBuilder> vbs = new ArrayList<ViewBuilder>();
			IntLists.Builder idx = IntLists.builder();
			for (int i = 0; i < cells.size(); i++) {
				if (cells.get(i).getItem() == null) {
					continue;
				}
				if (cells.get(i).getView() == null) {
					continue;
				}
				idx.add(i);
				vbs.add(cells.get(i).getItem());
			}
			ArrayList<ViewBuilder> shuffles = ListShuffler.of(vbs).shuffle();
			ArrayList<Integer> ids = idx.build();
			for (int i = 0; i < ids.size(); i++) {
				cells.get(ids.get(i)).setItem(shuffles.get(i).setIndex(ids.get(i)));
			}
		}
	}
}
