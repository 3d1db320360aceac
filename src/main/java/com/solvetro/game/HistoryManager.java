package com.solvetro.game;

import android.content.Context;

import com.solvetro.game.Cells.Cell;
import com.solvetro.game.Cells.Clue;

import java.util.ArrayList;

public class HistoryManager {
	private static HistoryManager instance;

	private History newHistory(Context context) {
		return new History(context);
	}
	/**
	 * Each call builds a new History with no states. The single instance exists only because
	 * History is an inner class and needs an enclosing HistoryManager.
	 */
	public static History getHistory(Context context) {
		if (instance == null) {
			instance = new HistoryManager();
		}
		return instance.newHistory(context);
	}
	private HistoryManager() {

	}

	/**
	 * Stores copy() results of both lists, so edits made to the live lists after a save do not
	 * reach stored states.
	 */
	public static class Snapshot {
		private ArrayList<Cell> connectors;
		private ArrayList<Clue> cells;

		public ArrayList<Clue> getCells() {
			return cells;
		}
		
		public boolean matches(ArrayList<Clue> cells, ArrayList<Cell> connectors) {
			// Walks this snapshot's sizes, so the given lists must be at least as long. Extra
			// trailing elements are not compared.
			for (int i = 0; i < this.cells.size(); i++) {
				if (!this.cells.get(i).matches(cells.get(i))) {
					return false;
				}
			}
			for (int i = 0; i < this.connectors.size(); i++) {
				if (!this.connectors.get(i).matches(connectors.get(i))) {
					return false;
				}
			}
			return true;
		}
		public void restore(ArrayList<Clue> cells, ArrayList<Cell> connectors) {
			// Refills the caller's lists in place, so anyone holding these list references sees
			// the restored content.
			cells.clear();
			for (int i = 0; i < this.cells.size(); i++) {
				cells.add(this.cells.get(i).copy());
			}
			connectors.clear();
			for(int i=0; i<this.connectors.size(); i++) {
				connectors.add(this.connectors.get(i).copy());
			}
		}

		public Snapshot(ArrayList<Clue> cells, ArrayList<Cell> connectors) {
			this.connectors = new ArrayList<Cell>();
			this.cells = new ArrayList<Clue>();
			this.cells.clear();
			for (int i = 0; i < cells.size(); i++) {
				this.cells.add(cells.get(i).copy());
			}
			this.connectors.clear();
			for (int i = 0; i < connectors.size(); i++) {
				this.connectors.add(connectors.get(i).copy());
			}
		}

	}

	// Store the history of the game
	//칸배열들을 복사한 히스토리 배열과 현재 선택한 인덱스를 가진다.
	public class History {
		private ArrayList<Snapshot> states;
		private int cursor;
		private Context context;

		private History(Context context) {
			this.context = context;
			this.states = new ArrayList<Snapshot>();
			this.cursor = -1;
		}

		public void save(ArrayList<Clue> cells, ArrayList<Cell> connectors) {

			// cursor is -1 until the first save. A state equal to the one at cursor is never
			// stored twice.
			if (states.size() == 0) {
				states.add(new Snapshot(cells, connectors));
			} else if (cursor == states.size() - 1) {
				// cursor is at the top of the stack
				Snapshot curState = states.get(cursor);
				if (!curState.matches(cells, connectors)) {
					states.add(new Snapshot(cells, connectors));
				} else {
					// Nothing new, no need to save
					return;
				}
			} else {
				// cursor is less at the top of the stack
				// Let make sure this state is different than the state that
				// cursor is pointing to
				Snapshot curState = states.get(cursor);
				if (!curState.matches(cells, connectors)) {
					//히스토리의 중간에서 작업 했다면(undo상태) 커서 이후의 모든 인덱스를 제거해 버릴 수 있도록한다.
					for (int i = states.size() - 1; i >= 0; i--) {
						if (i > cursor) {
							states.remove(i);
						}
					}
					states.add(new Snapshot(cells, connectors));
				} else {
					// Nothing new, no need to save
					return;
				}
			}
			cursor = states.size() - 1;
		}
		public void redo(ArrayList<Clue> cells, ArrayList<Cell> connectors) {
			if (states.size() - 1 > cursor) {
				cursor++;
				states.get(cursor).restore(cells, connectors);
			}
		}
		
		//히스토리 해당 인덱스의 셀과 이 이전의 인덱스의 셀을 비교해서 달라진 부분의 인덱스를 찾아준다.
		public int findFirstChange() {
			try {
				// With cursor at 0 or -1, a get call throws and the catch returns -1, for example
				// after undoing back to the first state.
				Snapshot curState = states.get(cursor);
				if (states.size() >= 2) {
					Snapshot prevState = states.get(cursor - 1);
					for (int i = 0; i < curState.getCells().size(); i++) {
						if ((curState.getCells().get(i).isNegated() && 
								!prevState.getCells().get(i).isNegated())
								|| ((curState.getCells().get(i).getMode() == 2) && (prevState.getCells().get(i).getMode() != 2))) {
							return i;
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
		public void undo(ArrayList<Clue> cells, ArrayList<Cell> connectors) {
			// Stops at index 0, so the first saved state stays as the baseline and is never
			// undone.
			if (cursor > 0) {
				cursor--;
				states.get(cursor).restore(cells, connectors);
			}			
		}

		public boolean canRedo() {
			return states.size() - 1 > cursor;
		}

		public boolean canUndo() {
			return states.size() > 1 && cursor > 0;
		}
	}

}
