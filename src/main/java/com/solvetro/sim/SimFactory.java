/*
 * Turns constraints and level numbers into display text and picks preset "=" constraints for
 * puzzle phases. getInstance creates the factory once and returns a new SimText on each call.
 * describeLevel adds one GameItem sentence per category as the level rises, render maps each
 * constraint's two indices to a street name or a hint item joined by the operator, and
 * selectConstraints yields zero or one fixed pair whose indices render can resolve.
 */
package com.solvetro.sim;

import com.solvetro.game.GameItem;
import com.solvetro.sim.ConstraintFactory.Constraint;
import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.util.RandomSource;

import java.util.ArrayList;

public class SimFactory {

	private static SimFactory instance;
	private SimFactory() {
	}
	private SimText newBuilder() {
		return new SimText();
	}
	/**
	 * Creates the factory on first call; every call returns a fresh SimText.
	 */
	public static SimText getInstance() {
		if (instance == null) {
			instance = new SimFactory();
		}
		return instance.newBuilder();
	}	
	public class SimText {
		boolean enabled = false;
		private SimText() {
		}
		/**
		 * Categories accumulate with the level, so level 4 joins the house, man, food and animal
		 * sentences with commas; a level below 2 returns an empty string.
		 */
		public String describeLevel(int level) {
			String s = "";
			if (level >= 2) {
				s = GameItem.buildSentence("house", level);
				s += "," + GameItem.buildSentence("man", level);
			}
			if (level >= 3) {
				s += "," + GameItem.buildSentence("food", level);
			}
			if (level >= 4) {			
				s += "," + GameItem.buildSentence("animal", level);
			}
			if (level >= 5) {				
				s += "," + GameItem.buildSentence("fruit", level);
			}
			if (level >= 6) {				
				s += "," + GameItem.buildSentence("sports", level);
			}
			return s;
		}
		/**
		 * Indices below level name streets, and the rest index the split rawHints items after
		 * subtracting level: at level 5, constraint (0, 5, "=") gives street 0, "=", then item 0.
		 * An index at or past level plus the item count makes gridItems.get throw
		 * IndexOutOfBoundsException.
		 */
		public String render(int level, ArrayList<Constraint> cset, String rawHints) {
			StringBuilderUtil.Joiner hintBuilder = StringBuilderUtil.newJoiner();	
			ArrayList<String> gridItems = StringBuilderUtil.split(rawHints).toList();
			for (int i=0;i<cset.size();i++) {

				// indices below the level are streets, the rest point into the hint items
				String a = null;
				if (cset.get(i).getLeft() < level) {
					a = GameItem.byStreetIndex(cset.get(i).getLeft());
				} else {					
					a = gridItems.get(cset.get(i).getLeft() - level);
				}
				
				String b = null;
				if (cset.get(i).getRight() < level) {
					b = GameItem.byStreetIndex(cset.get(i).getRight());
				} else {					
					b = gridItems.get(cset.get(i).getRight() - level);
				}
				
				hintBuilder.add(a + cset.get(i).getOp() + b);
			}
			return hintBuilder.join();
		}
		/**
		 * Returns at most one constraint; level 3, other levels and other phases give an empty
		 * list, and each branch picks one of level fixed pairs with RandomSource.nextInt(level).
		 */
		public ArrayList<Constraint> selectConstraints(int level, int phase) {
			ArrayList<Constraint> set = new ArrayList<Constraint>();
			Constraint constraint = null;
			if (level == 3) {
				constraint = null;
			} else if (level == 4) {
				if (phase == 0) {
					// Level 4 phase 0 pairs indices 0 to 3 with fixed partners 8, 5, 10 and 7;
					// phase 1 pairs 12 to 15 with 16 to 19.
					int ix = RandomSource.getInstance().nextInt(4);
					if (ix == 0) {
						constraint = new Constraint(0, 8, "=");
					} else if (ix == 1) {
						constraint = new Constraint(1, 5, "=");
					} else if (ix == 2) {
						constraint = new Constraint(2, 10, "=");
					} else if (ix == 3) {
						constraint = new Constraint(3, 7, "=");
					}
				} else if (phase == 1) {
					int ix = RandomSource.getInstance().nextInt(4);
					if (ix == 0) {
						constraint = new Constraint(12, 16, "=");
					} else if (ix == 1) {
						constraint = new Constraint(13, 17, "=");
					} else if (ix == 2) {
						constraint = new Constraint(14, 18, "=");
					} else if (ix == 3) {
						constraint = new Constraint(15, 19, "=");
					}
				}				
			} else if (level == 5) {
				// Level 5 pairs index i with i + 5 for i from 0 to 4, shifting both by 10 per
				// phase, so phase 2 with ix 3 gives (23, 28).
				if (phase == 0) {
					int ix = RandomSource.getInstance().nextInt(5);
					if (ix == 0) {
						constraint = new Constraint(0, 5, "=");
					} else if (ix == 1) {
						constraint = new Constraint(1, 6, "=");
					} else if (ix == 2) {
						constraint = new Constraint(2, 7, "=");
					} else if (ix == 3) {
						constraint = new Constraint(3, 8, "=");
					} else if (ix == 4) {
						constraint = new Constraint(4, 9, "=");
					}
				} else if (phase == 1) {
					int ix = RandomSource.getInstance().nextInt(5);
					if (ix == 0) {
						constraint = new Constraint(0+10, 5+10, "=");
					} else if (ix == 1) {
						constraint = new Constraint(1+10, 6+10, "=");
					} else if (ix == 2) {
						constraint = new Constraint(2+10, 7+10, "=");
					} else if (ix == 3) {
						constraint = new Constraint(3+10, 8+10, "=");
					} else if (ix == 4) {
						constraint = new Constraint(4+10, 9+10, "=");
					}
				} else if (phase == 2) {
					int ix = RandomSource.getInstance().nextInt(5);
					if (ix == 0) {
						constraint = new Constraint(0+20, 5+20, "=");
					} else if (ix == 1) {
						constraint = new Constraint(1+20, 6+20, "=");
					} else if (ix == 2) {
						constraint = new Constraint(2+20, 7+20, "=");
					} else if (ix == 3) {
						constraint = new Constraint(3+20, 8+20, "=");
					} else if (ix == 4) {
						constraint = new Constraint(4+20, 9+20, "=");
					}
				}
			} else if (level == 6) {
				// Level 6 pairs i with i + 6 for i from 0 to 5, shifted by 18 in phase 1 and 30 in
				// phase 2, so phase 1 with ix 2 gives (20, 26).
				if (phase == 0) {
					int ix = RandomSource.getInstance().nextInt(6);
					if (ix == 0) {
						constraint = new Constraint(0, 6, "=");
					} else if (ix == 1) {
						constraint = new Constraint(1, 7, "=");
					} else if (ix == 2) {
						constraint = new Constraint(2, 8, "=");
					} else if (ix == 3) {
						constraint = new Constraint(3, 9, "=");
					} else if (ix == 4) {
						constraint = new Constraint(4, 10, "=");
					} else if (ix == 5) {
						constraint = new Constraint(5, 11, "=");
					}
				} else if (phase == 1) {
					int ix = RandomSource.getInstance().nextInt(6);
					if (ix == 0) {
						constraint = new Constraint(0+18, 6+18, "=");
					} else if (ix == 1) {
						constraint = new Constraint(1+18, 7+18, "=");
					} else if (ix == 2) {
						constraint = new Constraint(2+18, 8+18, "=");
					} else if (ix == 3) {
						constraint = new Constraint(3+18, 9+18, "=");
					} else if (ix == 4) {
						constraint = new Constraint(4+18, 10+18, "=");
					} else if (ix == 5) {
						constraint = new Constraint(5+18, 11+18, "=");
					}
				} else if (phase == 2) {
					int ix = RandomSource.getInstance().nextInt(6);
					if (ix == 0) {
						constraint = new Constraint(0+30, 6+30, "=");
					} else if (ix == 1) {
						constraint = new Constraint(1+30, 7+30, "=");
					} else if (ix == 2) {
						constraint = new Constraint(2+30, 8+30, "=");
					} else if (ix == 3) {
						constraint = new Constraint(3+30, 9+30, "=");
					} else if (ix == 4) {
						constraint = new Constraint(4+30, 10+30, "=");
					} else if (ix == 5) {
						constraint = new Constraint(5+30, 11+30, "=");
					}
				}
			}
			// Still null when no branch matched, which keeps the returned list empty rather than
			// holding a null entry.
			if (constraint != null) {
				set.add(constraint);
			}
			return set;
		}
	}
}
