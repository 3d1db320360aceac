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
		private ArrayList<Cell> cells;
		private ArrayList<Clue> clues;

		public ArrayList<Clue> getClues() {
			return clues;
		}
		
		public boolean matches(ArrayList<Clue> clues, ArrayList<Cell> cells) {
			// Walks this snapshot's sizes, so the given lists must be at least as long. Extra
			// trailing elements are not compared.
			for (int i = 0; i < this.clues.size(); i++) {
				if (!this.clues.get(i).matches(clues.get(i))) {
					return false;
				}
			}
			for (int i = 0; i < this.cells.size(); i++) {
				if (!this.cells.get(i).matches(cells.get(i))) {
					return false;
				}
			}
			return true;
		}
		public void restore(ArrayList<Clue> clues, ArrayList<Cell> cells) {
			// Refills the caller's lists in place, so anyone holding these list references sees
			// the restored content.
			clues.clear();
			for (int i = 0; i < this.clues.size(); i++) {
				clues.add(this.clues.get(i).copy());
			}
			cells.clear();
			for(int i=0; i<this.cells.size(); i++) {
				cells.add(this.cells.get(i).copy());
			}
		}

		public Snapshot(ArrayList<Clue> clues, ArrayList<Cell> cells) {
			this.cells = new ArrayList<Cell>();
			this.clues = new ArrayList<Clue>();
			this.clues.clear();
			for (int i = 0; i < clues.size(); i++) {
				this.clues.add(clues.get(i).copy());
			}
			this.cells.clear();
			for (int i = 0; i < cells.size(); i++) {
				this.cells.add(cells.get(i).copy());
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

		public void save(ArrayList<Clue> clues, ArrayList<Cell> cells) {

			// cursor is -1 until the first save. A state equal to the one at cursor is never
			// stored twice.
			if (states.size() == 0) {
				states.add(new Snapshot(clues, cells));
			} else if (cursor == states.size() - 1) {
				// cursor is at the top of the stack
				Snapshot curState = states.get(cursor);
				if (!curState.matches(clues, cells)) {
					states.add(new Snapshot(clues, cells));
				} else {
					// Nothing new, no need to save
					return;
				}
			} else {
				// cursor is less at the top of the stack
				// Let make sure this state is different than the state that
				// cursor is pointing to
				Snapshot curState = states.get(cursor);
				if (!curState.matches(clues, cells)) {
					//히스토리의 중간에서 작업 했다면(undo상태) 커서 이후의 모든 인덱스를 제거해 버릴 수 있도록한다.
					for (int i = states.size() - 1; i >= 0; i--) {
						if (i > cursor) {
							states.remove(i);
						}
					}
					states.add(new Snapshot(clues, cells));
				} else {
					// Nothing new, no need to save
					return;
				}
			}
			cursor = states.size() - 1;
		}
		public void redo(ArrayList<Clue> clues, ArrayList<Cell> cells) {
			if (states.size() - 1 > cursor) {
				cursor++;
				states.get(cursor).restore(clues, cells);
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
					for (int i = 0; i < curState.getClues().size(); i++) {
						if ((curState.getClues().get(i).isNegated() && 
								!prevState.getClues().get(i).isNegated())
								|| ((curState.getClues().get(i).getMode() == 2) && (prevState.getClues().get(i).getMode() != 2))) {
							return i;
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
		public void undo(ArrayList<Clue> clues, ArrayList<Cell> cells) {
			// Stops at index 0, so the first saved state stays as the baseline and is never
			// undone.
			if (cursor > 0) {
				cursor--;
				states.get(cursor).restore(clues, cells);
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
