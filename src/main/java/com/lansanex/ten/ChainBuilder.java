/*
 * Builds a Chain of board tiles from a touch path or from a group found on the board, matching
 * each entry to the grid tile with the same z. A lazily made singleton hands out a new Builder per
 * call. Each build replaces the chain, adds the tiles in order, leaves the start id at the last
 * tile's z and calls finish. buildFromChain then calls commit, which lays out and scores the tiles
 * only when all their values match.
 */
package com.lansanex.ten;

import android.content.Context;

import com.lib.with.ctil.Grid;

import java.util.ArrayList;

public class ChainBuilder
{
	private static ChainBuilder instance = null;

	private Builder createBuilder(Context context)
	{
		return new Builder(context);
	}


	public static Builder create(Context ctx)
	{
		if (instance == null) {
			instance = new ChainBuilder();
		}
		return instance.createBuilder(ctx);
	}

	private ChainBuilder()
	{
	}

	public class Builder
	{
		private Context context;
		private Chain chain;

		private Builder(Context context) {
			this.context = context;
		}


		/**
		 * Linear scan that returns the first tile whose z equals zId, or null; both build methods
		 * use the result at once, so every id passed in must exist in grid.
		 */
		private CellStyle findTile(int zId, ArrayList<CellStyle> grid)
		{
			for (int i = 0; i < grid.size(); i++) {
				if (grid.get(i).getZ() == zId) {
					return grid.get(i);
				}
			}
			return null;
		}

		public Builder buildFromTouch(ArrayList<ViewTouchCross.TouchPoint> points, ArrayList<CellStyle> grid)
		{
			this.chain = new Chain();
			for (int i = 0; i < points.size(); i++)
			{
				CellStyle tile = this.findTile(points.get(i).getId(), grid);
				this.chain.addTile(tile);
				this.chain.setStartId(tile.getZ());
			}
			this.chain.finish();
			return this;
		}

		public Builder buildFromChain(ArrayList<CellStyle> chainTiles, ArrayList<CellStyle> grid, int matrixSize)
		{
			this.chain = new Chain();
			// Walks chainTiles from the end, so the first collected tile ends up last and becomes
			// the target that finish, orderChain and computeValue single out.
			int i = chainTiles.size() - 1;
			while (i >= 0)
			{
				CellStyle tile = this.findTile(chainTiles.get(i).getZ(), grid);
				this.chain.addTile(tile);
				this.chain.setStartId(tile.getZ());
				i--;
			}
			this.chain.finish();
			this.chain.commit(matrixSize);
			return this;
		}


		public Chain getChain()
		{
			return this.chain;
		}
	}

	public static class Chain
	{
		int startId;
		int value;
		int topValue;
		ArrayList<CellStyle> tiles = new ArrayList<>();

		/**
		 * Sets every tile to row 1 and stores its x and y offset from the last tile as width and
		 * height; e.g. last x 3 and tile x 1 give width 2, and the last tile gets 0 and 0.
		 */
		private ArrayList<CellStyle> orderChain(ArrayList<CellStyle> tiles)
		{

			CellStyle lastTile = tiles.get(tiles.size() - 1);

			for (int i = 0; i < tiles.size(); i++) {
				tiles.get(i).setRow(1);
				tiles.get(i).setWidth(lastTile.getX() - tiles.get(i).getX());
				tiles.get(i).setHeight(lastTile.getY() - tiles.get(i).getY());
			}

			// Count 1 flags the target; MergeGame.mergeTiles finds the tile with this flag after
			// the drop and clears it.
			lastTile.withCount(1);
			return tiles;
		}

		private void arrangeTiles(int matrixSize)
		{
			tiles = orderChain(tiles);
		}

		/**
		 * Value is the last tile's z plus matrixSize for each other chain tile in its column with a
		 * higher row. With size 5, target z 7 and two such tiles give 7 + 10 = 17.
		 */
		private void computeValue(int matrixSize)
		{

			int multiplier = 0;
			for (int i = 0; i < tiles.size(); i++) {
				if (i == tiles.size() - 1) continue;

				int tgtRow = Grid.of(matrixSize).rowOf(this.tiles.get(this.tiles.size() - 1).getZ());
				int tgtCol = Grid.of(matrixSize).columnOf(this
						.tiles.get(this.tiles.size() - 1).getZ());

				int distRow = Grid.of(matrixSize).rowOf(this.tiles.get(i).getZ());
				int distCol = Grid.of(matrixSize).columnOf(this.tiles.get(i).getZ());
				if (distCol == tgtCol && tgtRow < distRow) {
					multiplier++;
				}
			}

			this.value = this.tiles.get(this.tiles.size() - 1).getZ()
					+ (matrixSize * multiplier);
		}



		public Chain addTile(CellStyle tile)
		{
			this.tiles.add(tile);
			return this;
		}

		public int getValue()
		{
			return this.value;
		}

		public int getStartId()
		{
			return this.startId;
		}

		public ArrayList<CellStyle> getTiles()
		{
			return this.tiles;
		}

		/**
		 * Returns the value all tiles share, or 0 at the first mismatch without reordering; e.g.
		 * values 4, 4, 4 return 4, while 4, 4, 5 return 0. An empty chain returns 0.
		 */
		public int commit(int matrixSize)
		{
			int commonValue = 0;
			for (int i = 0; i < this.tiles.size(); i++) {
				if (i == 0) {
					commonValue = this.tiles.get(i).getValue();
				} else if (commonValue != this.tiles.get(i).getValue()) {
					return 0;
				}
			}

			if (this.tiles.size() >= 2)
			{

				this.tiles = orderChain(this.tiles);
				this.computeValue(matrixSize);
			}

			return commonValue;
		}

		public int getTopValue()
		{
			return this.topValue;
		}

		public boolean isEmpty()
		{
			return this.tiles.size() == 0;
		}

		public void setStartId(int startId)
		{
			this.startId = startId;
		}

		/**
		 * Reads the last entry, so it needs at least one tile; it copies that tile's value into
		 * topValue and into the tile's index.
		 */
		public void finish()
		{
			this.topValue = this.tiles.get(this.tiles.size() - 1).getValue();
			this.tiles.get(this.tiles.size() - 1).setIndex(this.topValue);
		}
	}
}
