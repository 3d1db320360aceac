/*
 * Shows a puzzle stage and drives it from the player's taps. onStageChanged reacts to the
 * controller's state: it builds the board on START and stops the timer on TIMEOUT or CLEAR.
 * setupBoard clears old grids, then builds hide and guide cells into items, a box and a cover for
 * each group of three, a grid for each tile and a belt, and hands them to an OrdBoardView. A tap
 * moves a chip to a free slot in its group, then matches are played, and a nearly empty board
 * leads to CLEAR.
 */
package com.lansanex.puzzle;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.CellSize;
import com.lib.view.GridFrame;
import com.lib.view.views.BaseView;
import com.lib.with.util.Scheduler;
import com.lib.with.vtil.Tile;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.HintSet;
import com.lansanex.area.ScoreGaugeFactory;

import java.util.ArrayList;

import kotlin.Unit;

public class StageViewFactory {
	public static StageView create(Context c, ViewGroup group) {
		return new StageView(c, group);
	}

	private StageViewFactory() {
	}

	public static class StageView extends BaseView {
		public interface OnSelectListener {
			void onSelect(int kind);
		}

		/**
		 * Multiplied by the line count to give the gauge total, so 12 lines give 2400.
		 */
		private static final int DURATION_PER_ITEM = 200;
		OnSelectListener selectListener;
		StageFactory.Stage controller;
		HintSet.HintItem hint;
		ViewBuilder mainImage, display, woodFrame, boxMsg;
		ArrayList<ViewBuilder> items;
		ScoreGaugeFactory.ScoreGauge timer;
		double animSpeed = 0.1;
		int chipWidth = 110;
		int chipHeight = 180;
		int explodeWidth = 90;
		int explodeHeight = 170;
		GridFrame.Grid hideFrame, guideFrame, boxFrame, coverFrame, beltFrame;
		ArrayList<GridFrame.Grid> itemFrames = new ArrayList<>();
		OrdBoardFactory.OrdBoardView game;

		private StageView(Context c, ViewGroup group) {
			super(c, group, R.layout.ord);
			mainImage = find(R.id.groImageMain).setImage(R.drawable.ord_back0);
			display = find(R.id.groDisplay).show();
			boxMsg = find(R.id.groBoxMsg).hide();
			woodFrame = find(R.id.groWood).reset().setScale(3.0);
			find(R.id.groShuffle).setBackground(R.drawable.dia_shuffle).onClick(() -> {
				shuffleCells();
			});
			hint = new HintSet(c, find(R.id.groHint).hide()).getOrderHint()
					.onShow(() -> {
						updateHint();
						return null;
					})
					.updateLabel();
		}

		public void onStageChanged(StageFactory.Stage s) {
			controller = s;
			// CREATE, RESUME, USER and FAIL need no view work here.
			if (controller.isInState(GameState.CREATE)) {
			} else if (controller.isInState(GameState.START)) {
				setupBoard();
				timer.startWithCallback();
				// The hint is offered once the board is there (see updateHint).
				find(R.id.groHint).show();
			} else if (controller.isInState(GameState.RESUME)) {
			} else if (controller.isInState(GameState.USER)) {
			} else if (controller.isInState(GameState.TIMEOUT)) {
				timer.stop();
				controller.withRelease().withTimer(1, GameState.END_RETRY, 2);
			} else if (controller.isInState(GameState.FAIL)) {
			} else if (controller.isInState(GameState.CLEAR)) {
				timer.stop();
				// Shown before withShowResult; the dialog text depends on playId.
				controller.showRecordDialog();
				controller.withShowResult().withEventDelay(GameState.END_NEXT, 2);
			}
		}

		private void setupBoard() {
			// A new gauge is made on every START, sized by the line count, and its updates go to
			// onTimerUpdate.
			timer = ScoreGaugeFactory.create(
					context, DURATION_PER_ITEM * controller.entity.getLineCount(), woodFrame
			).setListener((v, end) -> onTimerUpdate(v, end));
			display.show().fade(animSpeed * 15, 0.3);
			// Grids from an earlier start are cleared first, so a restarted board does not keep
			// stale cells.
			if (hideFrame != null) {
				hideFrame.clear();
			}
			if (guideFrame != null) {
				guideFrame.clear();
			}
			if (items != null) {
				items.clear();
			}
			if (boxFrame != null) {
				boxFrame.clear();
			}
			if (coverFrame != null) {
				coverFrame.clear();
			}
			for (GridFrame.Grid f : itemFrames) {
				f.clear();
			}
			itemFrames.clear();
			if (beltFrame != null) {
				beltFrame.clear();
			}
			hideFrame = GridFrame.create(
					context, root, R.id.groFramHide,
					CellSize.sized(context, chipWidth, 1)
							.center()
							.fill()
			).build(controller.getRemainingCount(), controller.score);
			// items holds the hide cells first and then the guide cells; every board check and
			// findFreeNeighbor use this order.
			items = hideFrame.cells;
			guideFrame = GridFrame.create(
					context, root, R.id.groFramGuide,
					CellSize.sized(context, chipWidth, chipHeight)
							.center()
							.setChildSize(explodeWidth, explodeHeight)
			).build(controller.colCount, controller.score).forEach((id, b) -> onShowGuideCell(id, b));
			items.addAll(guideFrame.cells);

			// There is one box and one cover for every three cells, each three chips wide, so 18
			// cells give 6 of each.
			boxFrame = GridFrame.create(
					context, root, R.id.groFramBox,
					CellSize.create(context).setSize(chipWidth * 3, chipHeight).setChildSize(chipWidth * 3, chipHeight)
			).build(1, items.size() / 3).forEach((id, b) -> Scheduler.after(0.1, () -> onShowOpenBox(id, b)));

			coverFrame = GridFrame.create(
					context, root, R.id.groFramCover,
					CellSize.create(context).setSize(chipWidth * 3, chipHeight).setChildSize(chipWidth * 3, chipHeight)
			).build(1, items.size() / 3).forEach((id, b) -> Scheduler.after(0.1, () -> onShowEmptyCell(id, b)));

			// Each item has a grid of its own that fills the frame, so it is drawn and touched
			// wherever it is moved on the board.
			for (int i = 0; i < controller.getItems().size(); i++) {
				int id = i;
				itemFrames.add(GridFrame.create(
						context, root, R.id.groFramItem,
						CellSize.create(context).setChildSize(explodeWidth, explodeHeight).fill()
				).build(1, 1).forEach((k, b) -> Scheduler.after(0.1, () -> onShowItem(id, b))));
			}

			beltFrame = GridFrame.create(context,
					root, R.id.groFramBelt,
					CellSize.sized(context, chipWidth, chipHeight)
							.center()
							.fill()
			).build(1, controller.score).forEach((id, b) -> Scheduler.after(0.1, () -> onShowBeltCell(id, b)));

			// game is assigned last, while onShowItem and onShowOpenBox, which use it, are run
			// through Scheduler.after.
			game = OrdBoardFactory.create(
					context, root, controller.entity.getLineCount(), controller.score, items, boxFrame.cells, coverFrame.cells, beltFrame.cells
			);
		}

		private void onShowItem(int id, ViewBuilder b) {
			Tile element = controller.getItems().get(id);
			// The background name joins ITEM_PREFIX and the tile value, so value 8 gives
			// ord_item_8.
			b
					.setIndex(element.index)
					.setValue(element.value)
					.setBackgroundName(StageFactory.ITEM_PREFIX + element.value)
					.onTouch(x -> onCellTapped(b, x));
			game.returnCell(b);
		}

		private void onShowBeltCell(int id, ViewBuilder b) {
			b.setIndex(id);
		}

		private void onShowOpenBox(int id, ViewBuilder b) {
			// Index of the group's first slot: box 2 gets 6, and cover cells are numbered the same
			// way.
			b.setBackground(R.drawable.ord_box_open).setIndex(id * 3);
			game.placeCell(b);
		}

		private void onShowEmptyCell(int id, ViewBuilder b) {
			b.setBackground(R.drawable.empty).setIndex(id * 3);
		}

		private void onShowGuideCell(int id, ViewBuilder b) {
			b.setText("");
		}

		private void onTimerUpdate(int v, boolean end) {
			// The raw value feeds the timer score. v / 8 chooses the label, the level text and the
			// background, so 50 gives 6 and ord_back6. Through buildLevelText this also sets the
			// recorder limit and playId.
			controller.updateTimer(v);
			v /= 8;
			woodFrame.setText(controller.getStatusText()).setSubtext(controller.buildLevelText(v));
			boxMsg.setText(controller.getLabel(v));
			mainImage.setImageName("ord_back" + v);
			if (end) {
				// TIMEOUT is fired only if the controller has not already reached END.
				if (!controller.isInState(GameState.END)) {
					controller.withEvent(GameState.TIMEOUT);
				}
			}
		}

		public void pause() {
			if (timer != null) {
				timer.stop();
			}
		}

		public void resume() {
			if (controller != null) {
				// The timer restarts only during START, so a resume in any other state leaves it
				// stopped.
				if (controller.isInState(GameState.START)) {
					if (timer != null) {
						timer.start();
					}
				}
			}
		}

		public void setOnSelectListener(OnSelectListener listener) {
			this.selectListener = listener;
		}

		private void onCellTapped(ViewBuilder b, int id) {
			// Touch id 0 only bounces the chip, id 1 tries a move, and other ids do nothing.
			if (id == 0) {
				b.effect().bounce().start();
			} else if (id == 1) {
				int index = controller.indexOfCell(b, items);
				int target = findFreeNeighbor(index);
				// target >= 0 is checked first, so items.get is never called with -1.
				if (controller.getMedia().isIdle() && target >= 0 && items.get(target).getView() != null) {
					game.shiftCell(b, target);
				} else {
					game.returnCell(b);
				}
				// Runs after either branch, so a tap that moves nothing still checks for matches
				// and for a nearly empty board.
				processMatches();
			}
		}

		// Finds an empty slot within the same group of three as index.
		private int findFreeNeighbor(int index) {
			// An empty index is returned as is. Otherwise index % 3 picks the other two slots of
			// its group: index 4 checks 3 and then 5. Returns -1 when the group is full or index
			// is negative.
			if (index < 0) {
				return -1;
			}
			int col = index % 3;
			int candidate1, candidate2;
			if (items.get(index).getItem() == null) {
				return index;
			}
			if (col == 0) {
				candidate1 = index + 1;
				if (items.get(candidate1).getItem() == null) {
					return candidate1;
				}
				candidate2 = index + 2;
				if (items.get(candidate2).getItem() == null) {
					return candidate2;
				}
			} else if (col == 1) {
				candidate1 = index - 1;
				if (items.get(candidate1).getItem() == null) {
					return candidate1;
				}
				candidate2 = index + 1;
				if (items.get(candidate2).getItem() == null) {
					return candidate2;
				}
			} else if (col == 2) {
				candidate1 = index - 1;
				if (items.get(candidate1).getItem() == null) {
					return candidate1;
				}
				candidate2 = index - 2;
				if (items.get(candidate2).getItem() == null) {
					return candidate2;
				}
			}
			return -1;
		}

		private void processMatches() {
			ArrayList<Integer> ids;
			// Only the first full group is played on each tap.
			ids = controller.findMatchIndices(items);
			if (ids != null) {
				for (int i = 0; i < ids.size(); i++) {
					game.playMatch(ids.get(i));
				}
			}
			// With fewer than three items left no triple can form, so CLEAR follows after 0.1.
			if (controller.hasFewItems(items)) {
				controller.withEventDelay(GameState.CLEAR, 0.1);
			}
		}

		/**
		 * Returns Kotlin Unit, as null, to fit the type of the hint's callback.
		 */
		private Unit checkMatches() {
			controller.clearMatches(items);
			return null;
		}

		private void updateHint() {
			// The hint offers its action only after CREATE and when some value appears exactly
			// three times in the counted rows; otherwise it shows only its message.
			if (controller != null && !controller.isInState(GameState.CREATE) && controller.hasMatch(items)) {
				hint.displayHint(this::checkMatches);
			} else {
				hint.showMessage();
			}
		}

		private void shuffleCells() {
			controller.reassignItems(items);
			// After reassignment, each chip is sent back through returnCell so its view follows
			// its new cell.
			for (int i = 0; i < items.size(); i++) {
				ViewBuilder c = items.get(i).getItem();
				if (c != null) {
					game.returnCell(c);
				}
			}
		}
	}
}
