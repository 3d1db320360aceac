/*
 * Keeps a linear undo history of board states, each holding a list of quest states and a list of
 * tiles. getHistory lazily creates one shared UndoManager but returns a new, empty History on
 * every call, so callers must keep their History to keep its snapshots. record appends a state
 * when it differs from the one at the cursor; undo and redo move the cursor and refill the
 * caller's lists from the stored snapshot.
 */
package com.lansanex.ein;

import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps undo and redo snapshots of the board.
 */
public class UndoManager{


	private static UndoManager instance;

	public static History getHistory(Context context) {
		if (instance == null) {
			instance = new UndoManager();
		}
		return instance.createHistory(context);
	}

	private History createHistory(Context context) {
		return new History(context);
	}

	private UndoManager() {
	}

	public class History {
		private ArrayList<Snapshot> snapshots = new ArrayList<>();
		/**
		 * Index of the current snapshot: -1 until the first record, then between 0 and size - 1.
		 */
		private int position = -1;
		private Context context;

		private History(Context context) {
			this.context = context;
			snapshots.clear();
			position = -1;
		}

		/**
		 * A state equal to the current one is ignored. Recording after an undo first drops every
		 * snapshot past the cursor, so nothing is left to redo. For example, with four snapshots
		 * and position 1, indices 3 and 2 are removed and the new snapshot becomes index 2.
		 */
		public void record(ArrayList<GameViews.QuestState> cells, ArrayList<GameViews.Tile> c) {
			if (snapshots.size() == 0) {
				snapshots.add(new Snapshot(cells, c));
			} else if (position == snapshots.size() - 1) {
				if (!snapshots.get(position).matches(cells, c)) {
					snapshots.add(new Snapshot(cells, c));
				} else return;
			} else {
				if (!snapshots.get(position).matches(cells, c)) {
					// Walks downward so removals do not shift the indices still to be visited.
					for (int i = snapshots.size() - 1; i >= 0; i--) {
						if (i > position) {
							snapshots.remove(i);
						}
					}
					snapshots.add(new Snapshot(cells, c));
				} else return;
			}
			position = snapshots.size() - 1;
		}


		public void redo(ArrayList<GameViews.QuestState> q, ArrayList<GameViews.Tile> c) {
			if (snapshots.size() - 1 > position) {
				position++;
				snapshots.get(position).restore(q, c);
			}
		}

		public void undo(ArrayList<GameViews.QuestState> q, ArrayList<GameViews.Tile> c) {
			// Stops at 0, so the first recorded state is the oldest one undo can restore.
			if (position > 0) {
				position--;
				snapshots.get(position).restore(q, c);
			}
		}

		public int findChangedCell() {
			try {
				// get(-1) throws at position -1, and position - 1 does at position 0; both are
				// caught and give -1.
				Snapshot last = snapshots.get(position);
				if (snapshots.size() >= 2) {
					Snapshot before = snapshots.get(position - 1);
					for (int i = 0; i < last.getCells().size(); i++) {
						// Returns the first index whose cell became inverted or entered mode 2,
						// compared with the previous snapshot.
						if (last.getCells().get(i).isInverted() && !before.getCells().get(i).isInverted()
								|| (last.getCells().get(i).getMode() == 2 && before.getCells().get(i).getMode() != 2)) {
							return i;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		public boolean canRedo() {
			return snapshots.size() - 1 > position;
		}

		public boolean canUndo() {
			return snapshots.size() > 1 && position > 0;
		}
	}

	public static class Snapshot {
		private ArrayList<GameViews.QuestState> cells = new ArrayList<>();
		private ArrayList<GameViews.Tile> links = new ArrayList<>();

		public ArrayList<GameViews.QuestState> getCells() {
			return cells;
		}

		/**
		 * Lists of other lengths never match; otherwise every element is compared.
		 */
		public boolean matches(ArrayList<GameViews.QuestState> q, ArrayList<GameViews.Tile> c) {
			if (cells.size() != q.size() || links.size() != c.size()) return false;
			for (int i = 0; i < cells.size(); i++) {
				if (!cells.get(i).isSameState(q.get(i))) return false;
			}
			for (int i = 0; i < this.links.size(); i++) {
				if (!links.get(i).isSameAs(c.get(i))) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Clears the caller's lists in place and refills them with copy() of each stored element,
		 * not the stored objects.
		 */
		public void restore(ArrayList<GameViews.QuestState> q, ArrayList<GameViews.Tile> c) {
			q.clear();
			for (int i = 0; i < this.cells.size(); i++) {
				q.add(cells.get(i).copy());
			}
			c.clear();
			for (int i = 0; i < this.links.size(); i++) {
				c.add(links.get(i).copy());
			}
		}

		public Snapshot(ArrayList<GameViews.QuestState> q, ArrayList<GameViews.Tile> c) {
			cells.clear();
			for (int i = 0; i < q.size(); i++) {
				cells.add(q.get(i).copy());
			}

			this.links.clear();
			for (int i = 0; i < c.size(); i++) {
				links.add(c.get(i).copy());
			}
		}
	}
}
