/*
 * Builds a board view from a layout and animates cell views between numbered slots, timing
 * everything in multiples of one base unit. Each slot in cells keeps a front view and a back view,
 * and backs are always written across three consecutive slots. playMatch detaches a slot's views
 * and schedules a box opening, a drop and a shift of neighbouring views at rising delays. Each
 * drop then chains through animation end callbacks to clear the view and move the separate man
 * view across positions.
 */
package com.lansanex.puzzle;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.MediaController;
import com.lib.view.views.BaseLayoutView;
import com.lib.with.ctil.Grid;
import com.lib.with.gix.GridPath;
import com.lib.with.util.DelayUtil;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class OrdBoardFactory
{
	public static final int GROUP_SIZE = 6;

	private OrdBoardFactory()
	{
	}
	
	public static OrdBoardView create(Context context, ViewGroup box
			, int rows, int cols
			, ArrayList<ViewBuilder> cells
			, ArrayList<ViewBuilder> sources
			, ArrayList<ViewBuilder> boxes
			, ArrayList<ViewBuilder> positions
			)
	{
		return new OrdBoardView(context, box, rows, cols, cells, sources, boxes, positions);
	}
	
	public static class OrdBoardView extends BaseLayoutView
	{
		OnSelectListener listener;
		
		/**
		 * Base duration for every delay and animation here, so playMatch fires its steps at 0.1,
		 * 0.15 and 0.2.
		 */
		double unit = 0.1;

		int rows;

		int cols;

		/**
		 * Targets indexed by column number for sliding views and the man; showManAction needs at
		 * least seven entries.
		 */
		ArrayList<ViewBuilder> positions;

		ArrayList<ViewBuilder> cells;

		ArrayList<ViewBuilder> sources;
		
		ArrayList<ViewBuilder> boxes;

		public interface OnSelectListener
		{
			void onSelected(int position);
		}

		ViewBuilder manView;
		
		private OrdBoardView(Context context, ViewGroup root, int rows, int cols, ArrayList<ViewBuilder> cells, ArrayList<ViewBuilder> sources, ArrayList<ViewBuilder> boxes, ArrayList<ViewBuilder> positions)
		{
			super(context, root, R.layout.ord);
			this.rows = rows;
			this.cols = cols;
			this.cells = cells;
			this.sources = sources;
			this.boxes = boxes;
			this.positions = positions;
			
			manView = find(R.id.groMan);
			find(R.id.groManStand).show().setImage(R.drawable.ord_man_stand).setOpacity(1.0);
		}

		public OrdBoardView setListener(OnSelectListener listener)
		{
			this.listener = listener;

			return this;
		}

		public void placeCell(ViewBuilder cell)
		{
			showByRow(cell, cell.getPosition(), false);
			replaceCells(cell.getPosition(), cell);
			cell.animate().moveTo(unit, cells.get(cell.getPosition())).start();
		}

		/**
		 * Clearing the old run before writing the new one matters when the two runs overlap: in
		 * the other order the shared slots would end up with no back.
		 */
		public void swapCell(ViewBuilder adding, int pos)
		{
			replaceCells(adding.getPosition(), null);
			replaceCells(pos, adding);
			showByRow(adding, pos, false);
	
			adding.setPosition(pos).animate().moveTo(unit, cells.get(pos)).start();
		}
		
		public void shiftCell(ViewBuilder cell, int pos)
		{
			cells.get(cell.getPosition()).setFront(null);
			showByRow(cell, pos, true);

			cell.setPosition(pos).animate().moveToOffset(unit, cells.get(pos).setFront(cell), getYRow(cell.getPosition()), DEFAULT_Y).start();
		}

		public void returnCell(ViewBuilder cell)
		{
			showByRow(cell, cell.getPosition(), true);

			cell.animate().moveToOffset(unit, cells.get(cell.getPosition()).setFront(cell), getYRow(cell.getPosition()), DEFAULT_Y).start();
		}

		/**
		 * Front and back are read before any reference is cleared, so the delayed steps still hold
		 * them; only a slot whose index is a multiple of three also drops its run's back.
		 */
		public void playMatch(int pos)
		{
			ViewBuilder front = cells.get(pos).getFront();
			ViewBuilder back = cells.get(pos).getBack();
			
			if(pos % 3 == 0)
			{
				replaceCells(pos, null);
			}

			cells.get(pos).setFront(null);
			
			DelayUtil.post(unit * 1, () -> openBoxAt(pos, back));
			DelayUtil.post(unit * 1.5, () -> animateDrop(pos, back, front));
			DelayUtil.post(unit * 2, () -> checkMatches(pos));
		}

		private void openBoxAt(int pos, ViewBuilder v)
		{
			// A group whose box was used by an earlier match has no back view left to close.
			if(pos % 3 != 0 || v == null)
			{
				return;
			}
			
			// The box index is the back view's position divided by three, e.g. position 7 gives
			// box 2; the box closes when its short move ends.
			boxes.get(v.getPosition() / 3).bringToFront().animate().onEnd(() -> closeBox(v)).moveTo(0.01, cells.get(pos)).start();
			
			MediaController.with(context).playBoxSound();
		}

		private void animateDrop(int pos, ViewBuilder back, ViewBuilder front)
		{
			if(pos % 3 == 0 && back != null)
			{
				moveCell(boxes.get(back.getPosition() / 3), pos, 0, 0);
				moveCell(back, pos, 0, 0);
			}
			
			moveCell(front, pos, getYRow(pos), DEFAULT_Y);
		}

		private void checkMatches(int pos)
		{
			removeGroups(pos);
		}

		private void showManSmile()
		{
			manView.setImage(R.drawable.ord_man2);
		}

		private void showManAction()
		{
			manView.setImage(R.drawable.ord_man1);

			MediaController.with(context).delay(unit * 4).playManSound();

			DelayUtil.post(unit * 3, () -> showManSmile());

			manView.animate().moveToAfter(unit * 6, unit * 4, positions.get(6), 500, -100).start();
		}

		private void showManCheer(int pos)
		{
			manView.setImage(R.drawable.ord_man0).animate().onEnd(() -> showManAction()).slideTo(unit * 2, positions.get(pos), 0, -100).start();
		}

		/**
		 * From the path's second entry on, each slot's front moves into the previous entry's slot,
		 * e.g. for [a, b, c] b's front goes to a, then c's to b.
		 */
		private void removeGroups(int dropPos)
		{
			ArrayList<Integer> l = GridPath.of(rows, cols).from(dropPos, 2).toList();
			
			for(int i = 0; i < l.size(); i++)
			{
				if(i == 0)
				{
					continue;
				}
				
				ViewBuilder front = cells.get(l.get(i)).getFront();
				
				if(front != null)
				{
					shiftCell(front, l.get(i - 1));
				}
				
				ViewBuilder back = cells.get(l.get(i)).getBack();
				
				if(back != null && dropPos % 3 == 0)
				{
					swapCell(back, l.get(i - 1));
				}
			}
		}

		private void clearCell(ViewBuilder view, int drop)
		{
			view.animate().vanish(unit * 2, unit / 2).start();
			
			manView.setImage(R.drawable.empty).animate().onEnd(() -> showManCheer(drop)).slideTo(0.01, positions.get(0), -500, -100).start();
		}

		/**
		 * Sets the same back on slots startPos to startPos+2, so startPos+2 must be below
		 * cells.size() or ArrayList.get throws.
		 */
		private void replaceCells(int startPos, ViewBuilder cell)
		{
			for(int i = 0; i < 3; i++)
			{
				cells.get(startPos + i).setBack(cell);
			}
		}

		/**
		 * Hides views whose row is at least rows - 6 and reveals the rest; with rows 8 that hides
		 * rows 2 and above.
		 */
		private ViewBuilder showByRow(ViewBuilder src, int pos, boolean previous)
		{
			ViewBuilder dest;

			if (Grid.of(cols).getRow(pos) >= rows - 6)
			{
				dest = src.hide();
			}
			else
			{
				dest = src.reveal();
			}

			return dest;
		}

		private void moveCell(ViewBuilder cell, int pos, int xDiff, int yDiff)
		{
			cell.bringToFront().animate().onEnd(() -> slideCell(cell, pos, xDiff, yDiff)).bounce(unit * 1, 120).start();
		}

		/**
		 * Offset by place within a group of three: remainder 0 gives 30, 1 gives 15, 2 gives -5,
		 * so pos 5 yields -5.
		 */
		private int getYRow(int pos)
		{
			return pos % 3 == 0 ? 30 : pos % 3 == 2 ? -5 : 15;
		}

		private int DEFAULT_Y = 40;
		
		/**
		 * Rounds the column down to a multiple of three, e.g. column 7 gives 6, and that column
		 * picks where the man cheers.
		 */
		private void resetCell(ViewBuilder view, int pos)
		{
			int drop = Grid.of(cols).getColumn(pos) / 3 * 3;

			clearCell(view, drop);
		}

		private void slideCell(ViewBuilder view, int drop, int xDiff, int yDiff)
		{
			view.animate().onEnd(() -> resetCell(view, drop)).jumpTo(unit * 2, 100, positions.get(Grid.of(cols).getColumn(drop)), xDiff, yDiff).start();
		}
		
		private void closeBox(ViewBuilder view)
		{
			boxes.get(view.getPosition() / 3).setBackgroundImage(R.drawable.ord_box_close);
		}
		
		
	}
}
