/*
 * Collects every ordered pair of board cell values and operator that holds on a board, then lets
 * callers look pairs up or draw them at random. getInstance creates the factory once and hands out
 * a new ConstraintSet on each call, so sets share no lists. A set must be initialized, which loads
 * cell values and operators, before generate tests the pairs and fills both the constraint list
 * and its equality subset.
 */
package com.solvetro.sim;

import com.solvetro.game.GameItem;
import com.solvetro.game.PuzzleHint;
import com.lib.with.ctil.Grid;
import com.lib.with.ctil.GridPrinter;
import com.lib.with.test.TestLogger;
import com.lib.with.util.RandomSource;
import com.lib.with.util.StringUtils;

import java.util.ArrayList;

public class ConstraintFactory {

	/**
	 * Holds two cell values and an operator; the values are board values copied out of
	 * ConstraintSet.cells, not positions in that list.
	 */
	public static class Constraint {
		int left, right;		
		String op;
		public Constraint copy() {
			return new Constraint(this.left, this.right, new String(this.op));
		}
		public int getRight() {
			return right;
		}
		public int getLeft() {
			return left;
		}		
		/**
		 * Joins the parts with no separator, so left 3, op "<" and right 7 give "3<7".
		 */
		public String toKey() {
			return this.left + op + this.right;
		}
		public String describe(int level) {
			String a;
			// Only when the board reports marker 0 for left is left 0 to 5 swapped for a GameItem
			// key; a larger left then gives an empty string, so left 7, op "=", right 9 yields
			// "=9".
			if (Grid.create(level).getMarker(left) == 0) {
				if (left == 0) {
					a = GameItem.st_1st.getKey();
				} else if (left == 1) {
					a = GameItem.st_2nd.getKey();
				} else if (left == 2) {
					a = GameItem.st_3rd.getKey();
				} else if (left == 3) {
					a = GameItem.st_4th.getKey();
				} else if (left == 4) {
					a = GameItem.st_5th.getKey();
				} else if (left == 5) {
					a = GameItem.st_6th.getKey();
				} else {
					a = "";
				}				
				return a+ op + right;
			} 
			return left + op + right;
		}
		public String getOp() {
			return this.op;
		}
		/**
		 * Order matters: a constraint stored as (3, 7) does not match (7, 3).
		 */
		public boolean matches(int aKey, int bKey) {
			return this.left == aKey && this.right == bKey;
		}
		public Constraint(int i, int j, String op) {
			this.left = i;
			this.right = j;
			this.op = op;
		}		
	}	
	
	public class ConstraintSet {		
		int size;
		boolean printGrid = false;
		ArrayList<Integer> cells = new ArrayList<Integer>();
		ArrayList<String> ops = new ArrayList<String>();
		ArrayList<Constraint> constraints = new ArrayList<Constraint>();
		ArrayList<Constraint> equalities = new ArrayList<Constraint>();
		
		private ConstraintSet() {
		}
		
		/**
		 * i and j are positions in cells and k a position in ops; the constraint stores the values
		 * found there.
		 */
		private void addConstraint(int i, int j, int k) {
			constraints.add(new Constraint(cells.get(i),cells.get(j),ops.get(k)));
		}
		
		private void printPair(int i, int j, int k, int x, int y, int z, int w) {
			TestLogger.log(cells.get(i) + ops.get(k) + cells.get(j));
		}
		
		/**
		 * Reads size + 1 rows of size values, so size 4 loads 20 cells, and appends every entry of
		 * PuzzleHint.operators to ops.
		 */
		public ConstraintSet initialize(int size) {
			this.size = size;
			Grid.Board board = Grid.create(size);
			cells = new ArrayList<>();
			// size + 1 rows of size cells each
			for (int i=0;i<size+1;i++) {
				for (int j=0;j<size;j++) {
					cells.add(board.valueAt(i, j));
				}
			}
			for (int i=0;i<PuzzleHint.operators.length;i++) {
				ops.add(PuzzleHint.operators[i]);
			}
			return this;
		}		
		public ConstraintSet generate() {			
			Grid.Board board = Grid.create(size);
			
			if (printGrid) {
				GridPrinter.create(size+1, size).print();
			}

			// collect every ordered cell pair and operator that holds on the board
			for (int i=0;i<cells.size();i++)  {
				for (int j=0;j<cells.size();j++)  {
					for (int k=0;k<ops.size();k++) {
						// Markers and indices come from the board for each cell value; every
						// operator except "=" needs both markers non-zero, while "=" checks only
						// the right-hand one.
						int xm = board.getMarker(cells.get(i));
						int xp = board.getIndex(cells.get(i));
						int ym = board.getMarker(cells.get(j));
						int yp = board.getIndex(cells.get(j));					
						boolean satisfied = false;
						if (i == j) {
							satisfied = false;
						} else if (StringUtils.isEqual(ops.get(k),"=")) {						
							satisfied = (xp == yp && ym != 0);
						} else if (StringUtils.isEqual(ops.get(k),"<>")) {
							// "<>" holds when the indices differ by exactly one, so xp 2 matches
							// yp 1 or 3.
							satisfied = (xm != 0 && ym != 0 && (xp == yp + 1 || xp == yp - 1));
						} else if (StringUtils.isEqual(ops.get(k),"<<")) {
							// "<<" needs the left index one below the right: xp 2 with yp 3 holds,
							// and that pair reversed satisfies ">>" instead.
							satisfied = (xm != 0 && ym != 0 && xp == yp - 1);
						} else if (StringUtils.isEqual(ops.get(k),">>")) {
							satisfied = (xm != 0 && ym != 0 && xp == yp + 1);
						} else if (StringUtils.isEqual(ops.get(k),"<")) {
							satisfied = (xm != 0 && ym != 0 && xp < yp);
						} else if (StringUtils.isEqual(ops.get(k),">")) {
							satisfied = (xm != 0 && ym != 0 && xp > yp);
						}
						if (satisfied) {
							addConstraint(i, j, k);
						}
					}
				}
			}

			// Rebuilt from the full list on every call and sharing its Constraint objects, so
			// randomSolution draws only "=" pairs.
			equalities = new ArrayList<Constraint>();
			for (int i=0;i<constraints.size();i++) {
				Constraint constr = constraints.get(i);
				if (StringUtils.isEqual(constr.getOp(), "=")) {
					equalities.add(constr);
				}
			}
			
			return this;
		}
		public ArrayList<Constraint> getConstraints() {
			return constraints;
		}
		/**
		 * Scans for exact ordered matches; with selectOne one match is picked at random and
		 * wrapped in a new list, and with no match an empty list comes back in either mode.
		 */
		public ArrayList<Constraint> findConstraints(int a, int b, boolean selectOne) {

			ArrayList<Constraint> matched = new ArrayList<>();			
			for (int i=0;i<constraints.size();i++) {
				if (constraints.get(i).matches(a,b)) {
					matched.add(constraints.get(i));
				}
 			}
			if (selectOne && matched.size()>0) {
				ArrayList<Constraint> chosen = new ArrayList<>();			
				chosen.add(matched.get(RandomSource.getInstance().nextInt(matched.size())));				
				return chosen;
			} else {
				return matched;			
			}
		}
		
		public ArrayList<Constraint> randomConstraint() {
			ArrayList<Constraint> set = new ArrayList<>();	
			// Expects generate to have found at least one constraint; on an empty list the lookup
			// cannot succeed.
			set.add(constraints.get(RandomSource.getInstance().nextInt(constraints.size())));
			return set;
		}

		public ArrayList<Constraint> randomSolution() {
			ArrayList<Constraint> set = new ArrayList<>();	
			set.add(equalities.get(RandomSource.getInstance().nextInt(equalities.size())));
			return set;
		}
		
	}
	
	private static ConstraintFactory instance ;
	
	private ConstraintFactory() {
	}

	private ConstraintSet newBuilder() {
		return new ConstraintSet();
	}
	/**
	 * Creates the factory on first use; each call still returns a new, uninitialized
	 * ConstraintSet.
	 */
	public static ConstraintSet getInstance() {
		if (instance == null) {
			instance = new ConstraintFactory();
		}
		return instance.newBuilder();
	}
	
}
