/*
 * Runs the logic of a merge board five cells wide. Tiles come from a per-player store, and groups
 * of neighbouring tiles with equal values are found and merged into one target tile. Values then
 * drop down their columns. A caller sets the chain through setTouchPath or selectChain, then calls
 * mergeTiles; checkChains and isStuck scan for any group left. The tiles list is read by cell id,
 * so each tile's position must equal its z. collectChain, a recursive depth-first fill, is the
 * search shared by selectChain, checkChains and isStuck.
 */
package com.lansanex.ten;

import android.content.Context;

import com.lib.with.ctil.GridPrinter;
import com.lib.with.ctil.NeighborGrid;
import com.lib.with.util.LogUtil;

import java.util.ArrayList;

public class MergeGame
{


	public static Board create(Context ctx)
	{
		return new Board(ctx);
	}


	private MergeGame()
	{
	}

	public static class Board
	{
		Context context;
		GameFactory.Game session;
		ArrayList<CellStyle> tiles;
		BoardEventListener listener;
		ChainBuilder.Chain chain;

		private Board(Context ctx) {
			this.context = ctx;
		}

		private void notifyEvent(GameState state)
		{
			if (listener != null) {
				listener.onEvent(state);
			}
		}

		/**
		 * Only equal values are ever appended, so comparing with the last entry matches comparing
		 * with the start tile. E.g. a start value 3 with neighbours 3, 3 and 5 adds both 3s and
		 * recurses from each. The z check stops revisits, which ends the recursion.
		 */
		private void collectChain(int lastId, ArrayList<CellStyle> list)
		{
			ArrayList<Integer> neighbors = NeighborGrid.of(session.player.getId(), 5).neighborsOf(lastId);
			int i = 0;
			while (i < neighbors.size())
			{
				int lastIdx = list.size() - 1;
				boolean valuesEqual = (list.get(lastIdx).getValue() ==
						this.tiles.get(neighbors.get(i)).getValue());
				if (valuesEqual)
				{
					boolean tileExists = false;
					int j = 0;
					while (j < list.size())
					{
						if (list.get(j).getZ() == this.tiles.get(neighbors.get(i)).getZ())
						{
							tileExists = true;
							break;
						}
						j++;
					}
					if (!tileExists)
					{
						list.add(this.tiles.get(neighbors.get(i)));
						collectChain(neighbors.get(i), list);
					}
				}
				i++;
			}
		}

		public Board selectChain()
		{
			// Needs a chain already set, since the start id is read from it; the group is built
			// with width 5, and commit makes the start tile its target.
			final int startId = chain.getStartId();
			ArrayList<CellStyle> tileList = new ArrayList<>();
			tileList.add(this.tiles.get(startId));
			collectChain(startId, tileList);
			if (tileList.size() >= 2) {
				this.chain = ChainBuilder.create(this.context)
						.buildFromChain(tileList, this.tiles, 5)
						.getChain();
			} else {
				this.chain = null;
			}

			return this;
		}

		public interface BoardEventListener
		{
			void onEvent(GameState state);
		}

		public Board setListener(BoardEventListener listener)
		{
			this.listener = listener;
			return this;
		}

		boolean debug = false;

		public Board mergeTiles()
		{
			if (debug) {
				ArrayList<String> tileDebug = new ArrayList<>();
				for (int i = 0; i < tiles.size(); i++) {
					tileDebug.add("" + tiles.get(i).getValue());
				}
				GridPrinter.of(session.player.getId(), 5)
						.print(tileDebug);
			}

			ArrayList<CellStyle> chainTiles = chain.getTiles();
			for (int i = 0; i < chainTiles.size(); i++) {
				int z = chainTiles.get(i).getZ();
				// Only the last tile, the target, changes: it gets row 2 and its value plus one,
				// so three 4s leave a 5. The other chain tiles keep row 1 from orderChain, which
				// marks them for the drop below.
				if (chainTiles.size() < 2 || i != chainTiles.size() - 1) continue;
				this.tiles.get(z).setRow(2);
				this.tiles.get(z).withValue(
						this.tiles.get(z).getValue() + 1);
			}

			ArrayList<CellStyle> impact = AimManager.getStore(context).buildGrid(session.player.getId(), getMaxValue(), 5);


			for (int i = 0; i < tiles.size(); i++) {
				impact.add(tiles.get(i));
			}

			// Walk each column (stride 5) upwards and move a value down over the run of cells below it
			for (int i = impact.size() - 1; i >= 0; i--)
			{
				int below = i + 5;
				// A cell not in row 1 directly above a row-1 cell starts a drop. The loop follows
				// row-1 cells down by 5 and leaves last at the lowest one. E.g. from cell 3, with
				// 8 and 13 in row 1 and 18 not, run is 2 and 13 takes cell 3's value.
				if (!impact.get(i).isRowOne() && below < impact.size() && impact.get(below).isRowOne())
				{
					int next = below + 5;
					int run = 1;
					int last;
					while (true)
					{
						last = below;
						below = next;
						if (below >= impact.size() || !impact.get(below).isRowOne())
						{
							break;
						}
						next = below + 5;
						run++;
					}

					// The source becomes row 1, so a cell above it can fall into it later in this
					// pass, because the scan runs from the bottom index upward.
					impact.get(i).setRow(1);
					impact.get(last).setRow(0);
					impact.get(last).setKind(run);
					impact.get(last).withValue(
							impact.get(i).getValue());
				}
			}

			// Copies entries from position tiles.size() onward back to the board from index 0;
			// when the store grid has as many cells as the board, these are the board's own tiles
			// after the pass.
			for (int i = 0; i < impact.size(); i++) {
				if (i < tiles.size()) continue;
				tiles.set(i - tiles.size(), impact.get(i));
			}




			// The target still carries count 1 from orderChain; it is cleared here, and the chain
			// start id becomes the chain value from commit.
			for (int i = 0; i < this.tiles.size(); i++) {
				if (this.tiles.get(i).getCount() != 1) continue;
				chain.setStartId(chain.getValue());
				this.tiles.get(i).withCount(0);
				if (debug) {
					LogUtil.d(this.tiles.get(i).getZ(), "==> drop",
							this.tiles.get(i).getKind(), this.chain.getValue());
				}
			}

			if (debug) {
				ArrayList<String> tileDebug = new ArrayList<>();
				for (int i = 0; i < this.tiles.size(); i++) {
					tileDebug.add("" + this.tiles.get(i).getValue());
				}
				GridPrinter.of(session.player.getId(), 5).print(tileDebug);
			}

			return this;
		}


		/**
		 * Stops at the first group of two or more, so only that group is marked with extra 1.
		 */
		public boolean checkChains()
		{
			for (int i = 0; i < this.tiles.size(); i++)
			{
				final int startIdx = this.tiles.get(i).getZ();
				ArrayList<CellStyle> chainTiles = new ArrayList<>();
				chainTiles.add(this.tiles.get(startIdx));
				collectChain(startIdx, chainTiles);
				if (chainTiles.size() >= 2)
				{
					// mark all found chain nodes as extra=1
					for (int j = 0; j < chainTiles.size(); j++) {
						chainTiles.get(j).setExtra(1);
					}
					return true;
				}
			}
			return false;
		}

		/**
		 * Resets the extra value for every tile.
		 */
		public void resetTiles()
		{
			for (int i = 0; i < this.tiles.size(); i++) {
				this.tiles.get(i).resetExtra();
			}
		}

		/**
		 * Loads the current game board from the session data.
		 *
		 * @param session game session containing board data
		 * @return this Board
		 */
		public Board load(GameFactory.Game session)
		{
			this.session = session;
			if (this.tiles != null) {
				this.tiles.clear();
			}
			// The old list is cleared before being replaced, so a list obtained earlier from
			// getTiles ends up empty.
			this.tiles = AimManager.getStore(context).loadTiles(session.player.getId(), 5);
			return this;
		}


		public Board setTouchPath(ArrayList<ViewTouchCross.TouchPoint> points)
		{
			if (debug) {
				LogUtil.d("forTouch");
			}
			this.chain = ChainBuilder.create(this.context)
					.buildFromTouch(points, this.tiles)
					.getChain();
			return this;
		}

		public ArrayList<CellStyle> getTiles()
		{
			return this.tiles;
		}


		public int getMaxValue()
		{
			int maxVal = 0;
			for (int i = 0; i < this.tiles.size(); i++) {
				int currentVal = this.tiles.get(i).getValue();
				if (currentVal > maxVal) {
					maxVal = this.tiles.get(i).getValue();
				}
			}
			return maxVal;
		}

		public ChainBuilder.Chain getChain()
		{
			return this.chain;
		}

		public boolean updateHighScore()
		{
			int maxVal = this.getMaxValue();
			if (this.session.level <= maxVal) {
				this.session.level = maxVal;
				return true;
			}
			return false;
		}

		/**
		 * Updates the high score and saves the tiles before scanning, and returns true only when
		 * no cell starts a group of two or more.
		 */
		public boolean isStuck()
		{
			this.updateHighScore();
			AimManager.getStore(context).saveNumberList(this.session.player.getId(), this.tiles);
			int i = 0;
			while (i < this.tiles.size())
			{
				int startIdx = this.tiles.get(i).getZ();
				ArrayList<CellStyle> chainTiles = new ArrayList<>();
				chainTiles.add(this.tiles.get(startIdx));
				collectChain(startIdx, chainTiles);
				if (chainTiles.size() >= 2) {
					return false;
				}
				i++;
			}
			return true;
		}
	}

}
