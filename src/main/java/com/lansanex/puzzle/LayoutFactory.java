/*
 * Deals and checks tiles for a board played in groups of three. generateItems gives each tile the
 * value index / 3 plus a turn offset, so indices 0, 1 and 2 share a value. shuffleUntilSolvable
 * then swaps values at random until no group holds a full triple and the pair score is within a
 * limit. findTripleValue and findMatchGroup inspect a board in play, where empty slots carry -1.
 * One LayoutFactory is created lazily and reused as the enclosing object of every Layout.
 */
package com.lansanex.puzzle;

import com.lib.with.ctil.Grid;
import com.lib.with.util.IntLists;
import com.lib.with.util.IntSequence;
import com.lib.with.util.ListShuffler;
import com.lib.with.util.MathHelper;
import com.lib.with.util.RandomSource;
import com.lib.with.vtil.Tile;
import com.lib.with.vtil.ViewHelper.ViewBuilder;

import java.util.ArrayList;

public class LayoutFactory {
	public static final int groupSize = 3;
	private static LayoutFactory instance;

	private Layout newLayout(int rowCount, int colCount) {
		return new Layout(rowCount, colCount);
	}

	/**
	 * Layout is an inner class, so it needs an enclosing factory; the single instance is made on
	 * the first call and kept for later calls.
	 */
	public static Layout createLayout(int rowCount, int colCount) {
		if (instance == null) {
			instance = new LayoutFactory();
		}
		return instance.newLayout(rowCount, colCount);
	}

	private LayoutFactory() {
	}

	public class Layout {
		int maxLevel = 0;
		int rowCount;
		int colCount;

		private Layout(int rowCount, int colCount) {
			this.rowCount = rowCount;
			this.colCount = colCount;
		}

		private void collectCell(int row, int col, ArrayList<ViewBuilder> target, ArrayList<ViewBuilder> cells) {
			int index = row + col;
			if (cells.get(index).getItem() != null) {
				target.add(cells.get(index).getItem());
			}
		}

		private void swapValues(Tile a, Tile b) {
			int tmp = b.value;
			b.value = a.value;
			a.value = tmp;
		}

		private Tile pickRandom(ArrayList<Tile> list) {
			return list.get(RandomSource.getInstance().nextInt(list.size()));
		}

		// True when any two of the three tiles starting at startIndex share a value.
		private boolean hasPairAt(ArrayList<Tile> list, int startIndex) {
			if (list.get(startIndex).value == list.get(startIndex + 1).value) {
				return true;
			}
			if (list.get(startIndex).value == list.get(startIndex + 2).value) {
				return true;
			}
			if (list.get(startIndex + 1).value == list.get(startIndex + 2).value) {
				return true;
			}
			return false;
		}

		/**
		 * Finds the first group, at index 0, 3, 6 and so on, with a repeated value. It swaps that
		 * group's first value with a random tile's value, which may be the same tile. Returns
		 * false when no group repeats a value.
		 */
		private boolean breakPair(ArrayList<Tile> list) {
			for (int i = 0; i < list.size(); i++) {
				if (i % groupSize != 0) {
					continue;
				}
				if (hasPairAt(list, i)) {
					swapValues(list.get(i), pickRandom(list));
					return true;
				}
			}
			return false;
		}

		/**
		 * True only when all three values match and are not -1: 4,4,4 gives true, -1,-1,-1 fails
		 * on the first check, and a single -1 breaks equality.
		 */
		private boolean isMatchAt(ArrayList<Tile> list, int startIndex) {
			for (int i = 0; i < groupSize - 1; i++) {
				if (list.get(startIndex + i).value == -1) {
					return false;
				}
				if (list.get(startIndex + i).value != list.get(startIndex + i + 1).value) {
					return false;
				}
			}
			return true;
		}

		private boolean breakMatch(ArrayList<Tile> list) {
			for (int i = 0; i < list.size(); i++) {
				if (i % groupSize != 0) {
					continue;
				}
				if (isMatchAt(list, i)) {
					swapValues(list.get(i), pickRandom(list));
					return true;
				}
			}
			return false;
		}

		private static int add(int a, int b) {
			return a + b;
		}

		/**
		 * Counts the values of occupied, visible cells in rows from rowCount - 2 * groupSize on,
		 * so with rowCount 10 only rows 4 and up count. Returns the lowest value seen exactly
		 * three times, or -1. Each counted value must be below lineCount * colCount to fit in cnt.
		 */
		public int findTripleValue(int lineCount, ArrayList<ViewBuilder> cells) {
			int[] cnt = new int[lineCount * colCount];
			for (int i = 0; i < cells.size(); i++) {
				if (Grid.of(colCount).rowOf(i) < rowCount - 2 * groupSize) {
					continue;
				}
				if (cells.get(i).getItem() == null) {
					continue;
				}
				if (cells.get(i).getView() == null) {
					continue;
				}
				cnt[cells.get(i).getItem().getValue()]++;
			}
			for (int i = 0; i < cnt.length; i++) {
				if (cnt[i] == groupSize) {
					return i;
				}
			}
			return -1;
		}

		public int computeShuffleCount(ArrayList<Tile> list) {
			int totalTripleCount = list.size() / groupSize;
			int alreadyPairedCount = 0;
			for (int i = 0; i < list.size(); i++) {
				if (i % groupSize != 0) {
					continue;
				}
				if (hasPairAt(list, i)) {
					alreadyPairedCount++;
				}
			}
			// ratio gets the group count and the count of groups with a repeat; 12 tiles with two
			// such groups pass 4 and 2.
			return MathHelper.getInstance().ratio(totalTripleCount, alreadyPairedCount);
		}

		public ArrayList<Tile> generateItems(int limit, int offsetTurn) {
			ArrayList<Tile> items = new ArrayList<Tile>();
			for (int i = 0; i < limit; i++) {
				for (int j = 0; j < colCount; j++) {
					int index = Grid.of(colCount).indexOf(i, j);
					Tile item = new Tile(limit, colCount);
					item.index = index;
					// The offset cycles every ten turns: offsetTurn 3 gives (int) 7.2 = 7, so
					// index 5 gets 5 / 3 + 7 = 8, while turns 1 and 11 both give 0.
					item.value = index / groupSize + (int) (((offsetTurn - 1) % 10) * 3.6);
					if (maxLevel < item.value) {
						maxLevel = item.value;
					}
					items.add(item);
				}
			}
			// The last three tiles dealt are dropped, so the list holds limit * colCount - 3 tiles
			// and needs at least three.
			for (int i = 0; i < groupSize; i++) {
				items.remove(items.size() - 1);
			}
			return items;
		}

		// Shuffles the tiles while keeping the original sequence of positions.
		public ArrayList<Tile> shuffleCells(ArrayList<Tile> items) {
			IntLists.Builder indices = IntLists.builder();
			for (int i = 0; i < items.size(); i++) {
				indices.add(items.get(i).index);
			}
			ArrayList<Tile> shuffles = ListShuffler.of(items).shuffle();
			// The tile now at position i takes the index first held at position i, so values move
			// while the indices keep their order.
			for (int i = 0; i < shuffles.size(); i++) {
				shuffles.get(i).index = indices.build().get(i);
			}
			return shuffles;
		}

		public ArrayList<Tile> shuffleUntilSolvable(ArrayList<Tile> items, int limit) {
			while (breakMatch(items))
				;
			// Because || short-circuits, breakMatch here runs, and may swap, only once the pair
			// score is within limit. The method returns only when that holds and no full triple is
			// left.
			while (computeShuffleCount(items) > limit || breakMatch(items)) {
				breakPair(items);
				breakMatch(items);
			}
			return items;
		}

		public ArrayList<Integer> findMatchGroup(ArrayList<Tile> list) {
			for (int i = 0; i < list.size(); i++) {
				if (i % groupSize != 0) {
					continue;
				}
				if (isMatchAt(list, i)) {
					// i changes in the loop, so its value is copied into an effectively final
					// variable that the lambda can capture.
					int start = i;
					return IntSequence.getInstance().generate(groupSize, k -> add(start, k)).values;
				}
			}
			return null;
		}
	}
}
