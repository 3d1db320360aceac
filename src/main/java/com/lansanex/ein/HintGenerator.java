/*
 * Turns one puzzle clue (two items joined by an operator string) into a Korean hint sentence and a
 * display mode, then locates both items on the board. The constructors store the inputs, keep
 * items rebuilt from their keys, build the hint text from the operator and the two categories,
 * fetch the grid state for the level and classify the mode. Callers must assign cells before
 * applyHint, findCellIndex or hasLitNeighbor, since neither constructor sets it. The image
 * accessors swap sides for right-pointing operators so both directions are drawn in one order.
 */
package com.lansanex.ein;

import com.lib.with.ctil.Grid;
import com.lib.with.ctil.Template;
import com.lib.with.util.StringUtils;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

/**
 * Generates textual and structured hints for a puzzle tip.
 */
public class HintGenerator {
	/**
	 * Category names are compared against each item's category. A pair of them picks the sentence
	 * template in getHint, and STREET on the left forces mode 0.
	 */
	public static final String STREET = "street";    //0
	public static final String HOUSE = "house";
	public static final String MAN = "man";
	public static final String FOOD = "food";
	public static final String ANIMAL = "animal";
	public static final String FRUIT = "fruit";
	public static final String SPORTS = "sports";

	/**
	 * Operator strings are held in the operator field; getHint and modeIs compare them by string
	 * equality, not by the mode number.
	 */
	public static final String OP_EQUAL = "=";
	public static final String OP_NOT_EQUAL = "<>";
	public static final String OP_NEXT_LEFT = "<<";
	public static final String OP_NEXT_RIGHT = ">>";
	public static final String OP_LEFT = "<";
	public static final String OP_RIGHT = ">";

	/**
	 * Positions line up with OPERATOR_ICONS and OPERATOR_ICONS_WHITE, so index i here names the
	 * icon at index i in both arrays; reordering one array means reordering all three.
	 */
	public static final String[] OPERATORS = new String[]{
			OP_EQUAL, OP_NOT_EQUAL, OP_NEXT_LEFT, OP_NEXT_RIGHT, OP_LEFT, OP_RIGHT
	};
	public static final int[] OPERATOR_ICONS = new int[]{
			R.drawable.ein_logic_equal,
			R.drawable.ein_logic_side,
			R.drawable.ein_logic_left_near,
			R.drawable.ein_logic_right_near,
			R.drawable.ein_logic_left,
			R.drawable.ein_logic_right,
	};
	public static final int[] OPERATOR_ICONS_WHITE = new int[]{
			R.drawable.ein_logic_equal_w,
			R.drawable.ein_logic_side_w,
			R.drawable.ein_logic_left_near_w,
			R.drawable.ein_logic_right_near_w,
			R.drawable.ein_logic_left_w,
			R.drawable.ein_logic_right_w,
	};
	public String label;
	public PuzzleItem left;
	public PuzzleItem right;
	/**
	 * Built once in the constructor and not rebuilt if operator, left or right change later. It is
	 * empty when no template covers the operator and category pair.
	 */
	public String hint;
	public String operator;
	public int count;
	public int index;
	/**
	 * Grid state for the level, supplying the slot and rank lookups used by applyHint,
	 * findCellIndex and hasLitNeighbor.
	 */
	public Grid.Index state;
	int level;
	/**
	 * Board tiles indexed by slot number; no code here assigns it, so it stays null until a caller
	 * does.
	 */
	public ArrayList<GameViews.Tile> cells;
	int mode;//0=street,1==,2<<,3>>,4<>,5<,6>
	public int extra;

	public HintGenerator(String label, int index, PuzzleItem left, PuzzleItem right, String operator, int count, int level) {
		this.index = index;
		this.label = label;
		this.operator = operator;
		this.count = count;
		this.level = level;
		// Stores the item PuzzleItem.fromKey returns for the key instead of the argument passed
		// in.
		this.left = PuzzleItem.fromKey(left.getKey());
		this.right = PuzzleItem.fromKey(right.getKey());
		// getHint reads operator, left and right, so all three must be assigned before this call;
		// state is not needed yet.
		hint = getHint();
		state = Grid.forLevel(level);

		// Must follow the assignment of left, because a STREET category on the left decides mode 0
		// before the operator is looked at.
		classifyMode(operator);
	}

	/**
	 * Same steps as the other constructor, but starts from raw keys and also stores extra for
	 * getExtra; the other constructor leaves extra at 0.
	 */
	public HintGenerator(String label, int index, String leftKey, String rightKey, String operator, int count, int extra, int level) {
		this.index = index;
		this.label = label;
		this.operator = operator;
		this.count = count;
		this.extra = extra;
		this.level = level;
		this.left = PuzzleItem.fromKey(leftKey);
		this.right = PuzzleItem.fromKey(rightKey);
		hint = getHint();
		state = Grid.forLevel(level);

		classifyMode(operator);
	}

	/**
	 * Concatenates the left label, the left prefix filled with the left item's particle, the right
	 * label, and the right suffix filled with the right particle. The prefix text therefore
	 * follows the left label directly.
	 */
	private String buildHint(String leftPrefix, String rightSuffix) {
		return left.getLabel() + Template.of(leftPrefix).fill(left.getParticle())
				+ right.getLabel() + Template.of(rightSuffix).fill(right.getParticle());
	}

	/**
	 * Picks a template pair by operator first, then by the (left category, right category) pair in
	 * order. The first matching branch wins, and any pair not listed yields an empty string. For
	 * example, operator "=" with a HOUSE left item and a MAN right item reaches the third equality
	 * branch. Pairs are directional: FOOD then ANIMAL uses a different template from ANIMAL then
	 * FOOD.
	 */
	private String getHint(){
		if (modeIs(OP_EQUAL)) {
			if (matchesSides(STREET, HOUSE)) {
				return buildHint(" 집은 ", " 집이다");
			} else if (matchesSides(STREET, MAN)) {
				return buildHint(" 집에는 ", " 사람이 산다");
			} else if (matchesSides(HOUSE, MAN)) {
				return buildHint(" 집에는 ", " 사람이 산다");
			} else if (matchesSides(MAN, FOOD)) {
				return buildHint(" 사람은 ", "# 먹는다");
			} else if (matchesSides(HOUSE, FOOD)) {
				return buildHint(" 집에서는 ", "# 먹는다");
			} else if (matchesSides(STREET, FOOD)) {
				return buildHint(" 집 사람은 ", "# 먹는다");
			} else if (matchesSides(FOOD, ANIMAL)) {
				return buildHint("# 먹는 사람은 ", "# 키운다");
			} else if (matchesSides(ANIMAL, FOOD)) {
				return buildHint("# 키우는 사람은 ", "# 먹는다");
			} else if (matchesSides(HOUSE, ANIMAL)) {
				return buildHint(" 집에서는 ", "# 키운다");
			} else if (matchesSides(MAN, ANIMAL)) {
				return buildHint(" 사람은 ", "# 키운다");
			} else if (matchesSides(STREET, ANIMAL)) {
				return buildHint(" 집 사람은 ", "# 키운다");
			} else if (matchesSides(MAN, FRUIT)) {
				return buildHint(" 사람은 ", "# 먹는다");
			} else if (matchesSides(ANIMAL, FRUIT)) {
				return buildHint("# 키우는 사람은 ", "# 먹는다");
			} else if (matchesSides(FRUIT, ANIMAL)) {
				return buildHint("# 먹는 사람은 ", "# 키운다");
			} else if (matchesSides(HOUSE, FRUIT)) {
				return buildHint(" 집에 사는 사람은 ", "# 먹는다");
			} else if (matchesSides(ANIMAL, HOUSE)) {
				return buildHint("# 키우는 사람은 ", " 집에 산다");
			} else if (matchesSides(FOOD, FRUIT)) {
				return buildHint("# 먹는 사람은 ", "# 먹는다");
			} else return "";
		} else if (modeIs(OP_NOT_EQUAL)) {
			if (matchesSides(HOUSE, HOUSE)) {
				return buildHint(" 옆집은 ", " 집이다");
			} else if (matchesSides(HOUSE, MAN)) {
				return buildHint(" 집 옆에는 ", " 사람이 산다");
			} else if (matchesSides(MAN, MAN)) {
				return buildHint(" 사람 옆에는 ", " 사람이 산다");
			} else if (matchesSides(MAN, FOOD)) {
				return buildHint(" 사람 옆집에서는 ", "# 먹는다");
			} else if (matchesSides(FOOD, FOOD)) {
				return buildHint("# 먹는 사람 옆집에서는 ", "# 먹는다");
			} else if (matchesSides(ANIMAL, ANIMAL)) {
				return buildHint("# 키우는 집 옆집에서는 ", "# 키운다");
			} else if (matchesSides(FOOD, ANIMAL)) {
				return buildHint("# 먹는 사람 옆집에서는 ", "# 키운다");
			} else if (matchesSides(FOOD, MAN)) {
				return buildHint("# 먹는 사람 옆에는 ", " 사람이 산다");
			} else if (matchesSides(MAN, HOUSE)) {
				return buildHint(" 사람 옆집은 ", " 집이다");
			} else if (matchesSides(FRUIT, ANIMAL)) {
				return buildHint("# 먹는 사람 옆집에서는 ", "# 키운다");
			} else if (matchesSides(FRUIT, FRUIT)) {
				return buildHint("# 먹는 사람 옆집에서는 ", "# 먹는다");
			} else return "";
		} else if (modeIs(OP_LEFT)) {
			if (matchesSides(HOUSE, HOUSE)) {
				return buildHint(" 집은 ", " 집 왼쪽이다");
			} else if (matchesSides(MAN, MAN)) {
				return buildHint(" 사람은 ", " 사람 왼쪽에 산다");
			} else if (matchesSides(ANIMAL, ANIMAL)) {
				return buildHint("# 키우는 사람은 ", "# 키우는 사람 왼쪽에 산다");
			} else return "";
		} else if (modeIs(OP_NEXT_LEFT)) {
			if (matchesSides(HOUSE, HOUSE)) {
				return buildHint(" 집은 ", " 집 바로 왼쪽이다");
			} else if (matchesSides(MAN, MAN)) {
				return buildHint(" 사람은 ", " 사람 바로 왼쪽에 산다");
			} else if (matchesSides(HOUSE, MAN)) {
				return buildHint(" 집은 ", " 사람의 바로 왼쪽에 있다");
			} else if (matchesSides(FOOD, MAN)) {
				return buildHint("# 먹는 사람은 ", " 사람 바로 왼쪽에 산다");
			} else if (matchesSides(MAN, FOOD)) {
				return buildHint(" 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matchesSides(FOOD, FOOD)) {
				return buildHint("# 먹는 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matchesSides(FOOD, HOUSE)) {
				return buildHint("# 먹는 사람은 ", " 집 바로 왼쪽에 산다");
			} else if (matchesSides(MAN, HOUSE)) {
				return buildHint(" 사람은 ", " 집 바로 왼쪽에 산다");
			} else if (matchesSides(FOOD, ANIMAL)) {
				return buildHint("# 먹는 사람은 ", "# 키우는 사람 바로 왼쪽에 산다");
			} else if (matchesSides(MAN, ANIMAL)) {
				return buildHint(" 사람은 ", "# 키우는 사람 바로 왼쪽에 산다");
			} else if (matchesSides(HOUSE, ANIMAL)) {
				return buildHint(" 집은 ", "# 키우는 사람 바로 왼쪽 집이다");
			} else if (matchesSides(ANIMAL, ANIMAL)) {
				return buildHint("# 키우는 사람은 ", "# 키우는 사람 바로 왼쪽에 산다");
			} else if (matchesSides(ANIMAL, HOUSE)) {
				return buildHint("# 키우는 사람은 ", " 집 바로 왼쪽에 산다");
			} else if (matchesSides(HOUSE, FOOD)) {
				return buildHint(" 집은 ", "# 먹는 사람 바로 왼쪽이다");
			} else if (matchesSides(ANIMAL, FOOD)) {
				return buildHint("# 키우는 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matchesSides(FRUIT, ANIMAL)) {
				return buildHint("# 먹는 사람은 ", "# 키우는 사람 바로 왼쪽에 산다");
			} else if (matchesSides(FRUIT, FOOD) || matchesSides(FRUIT, FRUIT)) {
				return buildHint("# 먹는 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matchesSides(FRUIT, MAN)) {
				return buildHint("# 먹는 사람은 ", " 사람 바로 왼쪽에 산다");
			} else if (matchesSides(MAN, FRUIT)) {
				return buildHint(" 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else return "";
		} else if (modeIs(OP_RIGHT)) {
			if (matchesSides(HOUSE, HOUSE)) {
				return buildHint(" 집은 ", " 집 오른쪽이다");
			} else if (matchesSides(MAN, MAN)) {
				return buildHint(" 사람은 ", " 사람 오른쪽에 산다");
			} else if (matchesSides(ANIMAL, ANIMAL)) {
				return buildHint("# 키우는 사람은 ", "# 키우는 사람 오른쪽에 산다");
			} else return "";
		} else if (modeIs(OP_NEXT_RIGHT)) {
			if (matchesSides(HOUSE, HOUSE)) {
				return buildHint(" 집은 ", " 집 바로 오른쪽이다");
			} else if (matchesSides(MAN, MAN)) {
				return buildHint(" 사람은 ", " 사람 바로 오른쪽에 산다");
			} else if (matchesSides(HOUSE, MAN)) {
				return buildHint(" 집은 ", " 사람의 바로 오른쪽에 있다");
			} else if (matchesSides(FOOD, MAN)) {
				return buildHint("# 먹는 사람은 ", " 사람 바로 오른쪽에 산다");
			} else if (matchesSides(MAN, FOOD)) {
				return buildHint(" 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matchesSides(FOOD, FOOD)) {
				return buildHint("# 먹는 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matchesSides(FOOD, HOUSE)) {
				return buildHint("# 먹는 사람은 ", " 집 바로 오른쪽에 산다");
			} else if (matchesSides(MAN, MAN)) {
				return buildHint(" 사람은 ", " 사람 바로 오른쪽에 산다");
			} else if (matchesSides(MAN, HOUSE)) {
				return buildHint(" 사람은 ", " 집 바로 오른쪽에 산다");
			} else if (matchesSides(FOOD, ANIMAL)) {
				return buildHint("# 먹는 사람은 ", "# 키우는 사람 바로 오른쪽에 산다");
			} else if (matchesSides(MAN, ANIMAL)) {
				return buildHint(" 사람은 ", "# 키우는 사람 바로 오른쪽에 산다");
			} else if (matchesSides(HOUSE, ANIMAL)) {
				return buildHint(" 집은 ", "# 키우는 사람 바로 오른쪽 집이다");
			} else if (matchesSides(ANIMAL, ANIMAL)) {
				return buildHint("# 키우는 사람은 ", "# 키우는 사람 바로 오른쪽에 산다");
			} else if (matchesSides(ANIMAL, HOUSE)) {
				return buildHint("# 키우는 사람은 ", " 집 바로 오른쪽에 산다");
			} else if (matchesSides(HOUSE, FOOD)) {
				return buildHint(" 집은 ", "# 먹는 사람 바로 오른쪽이다");
			} else if (matchesSides(ANIMAL, FOOD)) {
				return buildHint("# 키우는 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matchesSides(FRUIT, ANIMAL)) {
				return buildHint("# 먹는 사람은 ", "# 키우는 사람 바로 오른쪽에 산다");
			} else if (matchesSides(FRUIT, FOOD) || matchesSides(FRUIT, FRUIT)) {
				return buildHint("# 먹는 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matchesSides(FRUIT, MAN)) {
				return buildHint("# 먹는 사람은 ", " 사람 바로 오른쪽에 산다");
			} else if (matchesSides(MAN, FRUIT)) {
				return buildHint(" 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else return "";
		}
		// Reached when the operator matches none of the six strings.
		return "";
	}

	/**
	 * STREET on the left is checked before the operator. Any operator outside the six leaves mode
	 * untouched, so it keeps Java's default of 0, the same value a STREET left item gets.
	 */
	private void classifyMode(String operator) {
		if (StringUtils.isEqual(left.getCategory(), STREET))
			mode = 0;
		else if (StringUtils.isEqual(operator, OP_EQUAL))
			mode = 1;
		else if (StringUtils.isEqual(operator, OP_NEXT_LEFT))
			mode = 2;
		else if (StringUtils.isEqual(operator, OP_NEXT_RIGHT))
			mode = 3;
		else if (StringUtils.isEqual(operator, OP_NOT_EQUAL))
			mode = 4;
		else if (StringUtils.isEqual(operator, OP_LEFT)) {
			mode = 5;
		} else if (StringUtils.isEqual(operator, OP_RIGHT)) {
			mode = 6;
		}
	}

	/**
	 * Street items are placed by lookup: their slot comes from category id and rank. Other items
	 * are found by searching the tiles for their key, and their rank is then read back from the
	 * slot found.
	 */
	public void applyHint() {
		if (left.matchesCategory(STREET)) {
			left.setSlotIndex(state.slotOf(left.getCategoryId(), left.getRank()));
		}else {
			left.setSlotIndex( findCellIndex(left));
			// Passes on whatever findCellIndex returned, including -1 when no tile carries the
			// key.
			left.setRank( state.rankOf( left.getSlotIndex()));
		}
		if (right.matchesCategory(STREET)) {
			right.setSlotIndex(state.slotOf(right.getCategoryId(), right.getRank()));
		} else {
			right.setSlotIndex(findCellIndex(right));
			right.setRank(state.rankOf(right.getSlotIndex()));
		}
	}

	/**
	 * Scans the category's slots in the order slotsOf returns them and returns the first slot
	 * whose tile text matches the item's key. Returns -1 when none matches or the category has no
	 * slots.
	 */
	public int findCellIndex(PuzzleItem target) {
		ArrayList<Integer> slots = state.slotsOf(target.getCategoryId());
		for (int i = 0; i < slots.size(); i++) {
			if (target.matchesKey(cells.get(slots.get(i)).getText())) {
				return slots.get(i);
			}
		}
		return -1;
	}

	public int getMode() {
		return mode;
	}

	public int getCount() {
		return count;
	}

	public int getExtra() {
		return extra;
	}

	/**
	 * For ">>" and ">" the sides swap. With operator ">", left item A and right item B, this
	 * returns A's image resource and getLeftCount returns B's. Every other operator keeps the
	 * natural sides.
	 */
	public int getRightCount() {
		return (StringUtils.isEqual(operator, OP_NEXT_RIGHT) || StringUtils.isEqual(operator, OP_RIGHT))
				? left.getImageRes() : right.getImageRes();
	}

	public int getLeftCount() {
		return (StringUtils.isEqual(operator, OP_NEXT_RIGHT) || StringUtils.isEqual(operator, OP_RIGHT))
				? right.getImageRes() : left.getImageRes();
	}

	public PuzzleItem getRight() {
		return right;
	}

	public PuzzleItem getLeft() {
		return left;
	}

	/**
	 * Looks at the unknown item's category one rank below and one rank above the known item's
	 * rank. Returns true when every neighbor slot that exists has a filled cell, and false when
	 * neither exists.
	 */
	public boolean hasLitNeighbor(PuzzleItem unknown, PuzzleItem known) {
		// These locals shadow the left and right fields: right is the slot one rank above the
		// known item, left the slot one rank below, each negative when findSlot finds none.
		int right = state.findSlot(unknown.getCategoryId(), known.getRank() + 1, this.index);
		int left = state.findSlot(unknown.getCategoryId(), known.getRank() - 1, this.index);

		// Both neighbors exist: both must be filled.
		if (right >= 0 && left >= 0) {
			if (!cells.get(right).isEmpty() &&
					!cells.get(left).isEmpty()) return true;
		} else if (right >= 0 && left < 0) {
			if (!cells.get(right).isEmpty()) return true;
		} else if (right < 0 && left >= 0) {
			if(!cells.get(left).isEmpty())return true;
		}
		return false;
	}

	/**
	 * Compares the operator string, not the mode number, so it still matches when a STREET left
	 * item has set mode to 0.
	 */
	public boolean modeIs(String op) {
		if (StringUtils.isEqual(operator, op))return true;
		return false;
	}

	/**
	 * The parameters shadow the fields, hence the explicit this. Argument order matters: the first
	 * one tests the left item.
	 */
	private boolean matchesSides(String left, String right) {
		return this.left.matchesCategory(left) && this.right.matchesCategory(right);
	}
}
