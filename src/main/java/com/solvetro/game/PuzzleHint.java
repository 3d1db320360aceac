/*
 * Builds one puzzle clue from two game items and a relation operator, then turns it into display
 * data. The constructors look up both items by key, fill `hint` with a Korean sentence chosen by
 * relation and category pair, create a grid buffer of size 5 and assign `ruleType`. Later,
 * `resolve`, `findIndex` and `isConnected` read guesses from `connectors` through indexes taken
 * from `buffer`. No shown code sets `connectors`, so callers must assign it before calling those
 * three methods.
 */
package com.solvetro.game;

import com.solvetro.game.Cells.Cell;
import com.lib.with.ctil.Grid;
import com.lib.with.ctil.Josa;
import com.lib.with.util.StringUtils;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class PuzzleHint {

	/**
	 * Category keys compared against each item through `isCategory`, both when picking a hint
	 * template and when `resolve` decides how to locate an item.
	 */
	public static final String streetTag = "street";
	public static final String houseTag = "house";
	public static final String manTag = "man";
	public static final String foodTag = "food";
	public static final String animalTag = "animal";
	public static final String fruitTag = "fruit";
	public static final String sportsTag = "sports";
	
	/* Relations between 요소끼리의 관계 */
	public static final String equalOp = "=";
	public static final String notEqualOp = "<>";
	// Left Near (~ 왼쪽 -> ~ ..가 ~ 의 바로 왼쪽이다)
	public static final String leftNearOp = "<<";
	// Right Near (~ 오른쪽 -> ~ ..가 ~ 의 바로 오른쪽이다)
	public static final String rightNearOp = ">>";

	/* Relations between 관계가 멀리 떨어질때 */
	public static final String leftOp = "<";
	public static final String rightOp = ">";

	/**
	 * Kept parallel with `icons`: entry i of one matches entry i of the other, so "<<" at position
	 * 2 pairs with `game_logic_left_near`.
	 */
	public static final String operators[] = { "=", "<>", "<<", ">>", "<", ">" };
	public static final int icons[] = { R.drawable.game_logic_equal, R.drawable.game_logic_side, R.drawable.game_logic_left_near, R.drawable.game_logic_right_near, R.drawable.game_logic_left, R.drawable.game_logic_right };

	/**
	 * Holds the constructor's `type` argument unchanged.
	 */
	public String name;
	/**
	 * Passed as the third argument to `buffer.indexAt` in `isConnected`.
	 */
	public int index;
	public String relation;
	public GameItem first;
	public GameItem second;
	/**
	 * Computed once in the constructor; reassigning `first`, `second` or `relation` later does not
	 * refresh it.
	 */
	public String hint;
	public int amount;
	/**
	 * Sized 5 by `Grid.create(5)`; supplies the index lookups that map categories and positions to
	 * slots in `connectors`.
	 */
	public Grid.Table buffer;
	/**
	 * Indexed by the values `buffer` returns, so it must cover every index `buffer` can produce.
	 */
	public ArrayList<Cell> connectors;
	/**
	 * Package-private code set by `updateRuleType`; read through `getRuleType`.
	 */
	int ruleType;
	/**
	 * Joins each item's name with the result of `Josa.of` on a template, using that item's
	 * particle. The layout is always first name, first template, second name, second template.
	 */
	private String joinText(String firstJosa, String secondJosa) {
		return first.getName() + Josa.of(firstJosa).with(first.getParticle()) + second.getName() + Josa.of(secondJosa).with(second.getParticle());
	}

	/**
	 * Order-sensitive: (street, house) and (house, street) are different pairs, and only the pairs
	 * listed in `computeHint` produce text.
	 */
	private boolean matches(String firstKey, String secondKey) {
		return first.isCategory(firstKey) && second.isCategory(secondKey);
	}

	/**
	 * Checks the relation first, then the ordered category pair, and returns at the first match.
	 * For example, "=" with a street item first and a house item second takes the first branch and
	 * yields the street name, " 집은 ", the house name and " 집이다". Within a relation block, the
	 * first matching pair wins, so a later branch that tests the same pair never runs.
	 */
	private String computeHint() {
		if (hasRelation(PuzzleHint.equalOp)) {
			if (matches(PuzzleHint.streetTag, PuzzleHint.houseTag)) {
				return joinText(" 집은 ", " 집이다");
			} else if (matches(PuzzleHint.streetTag, PuzzleHint.manTag) || matches(PuzzleHint.houseTag, PuzzleHint.manTag)) {
				return joinText(" 집에는 ", " 사람이 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.foodTag)) {
				return joinText(" 사람은 ", "# 먹는다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.foodTag)) {
				return joinText(" 집에서는 ", "# 먹는다");
			} else if (matches(PuzzleHint.streetTag, PuzzleHint.foodTag)) {
				return joinText(" 집 사람은 ", "# 먹는다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.animalTag)) {
				return joinText("# 먹는 사람은 ", "# 키운다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.foodTag)) {
				return joinText("# 키우는 사람은 ", "# 먹는다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.animalTag)) {
				return joinText(" 집에서는 ", "# 키운다");
			} else if (matches(PuzzleHint.streetTag, PuzzleHint.animalTag)) {
				return joinText(" 집 사람은 ", "# 키운다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.animalTag)) {
				return joinText(" 사람은 ", "# 키운다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.fruitTag)) {
				return joinText(" 사람은 ", "# 먹는다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.fruitTag)) {
				return joinText("# 키우는 사람은 ", "# 먹는다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.animalTag)) {
				return joinText("# 먹는 사람은 ", "# 키운다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.fruitTag)) {
				return joinText(" 집에 사는 사람은 ", "# 먹는다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.houseTag)) {
				return joinText("# 키우는 사람은 ", " 집에 산다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.fruitTag)) {
				return joinText("# 먹는 사람은 ", "# 먹는다");
			}
		} else if (hasRelation(PuzzleHint.notEqualOp)) {
			if (matches(PuzzleHint.houseTag, PuzzleHint.houseTag)) {
				return joinText(" 옆집은 ", " 집이다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.houseTag)) {
				return joinText(" 사람 옆집은 ", " 집이다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.manTag)) {
				return joinText(" 집 옆에는 ", " 사람이 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.manTag)) {
				return joinText(" 사람 옆에는 ", " 사람이 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.foodTag)) {
				return joinText(" 사람 옆집에서는 ", "# 먹는다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.foodTag)) {
				return joinText("# 먹는 사람 옆집에서는 ", "# 먹는다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.manTag)) {
				return joinText("# 먹는 사람 옆에는 ", " 사람이 산다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.animalTag)) {
				return joinText("# 키우는 집 옆집에서는 ", "# 키운다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.animalTag)) {
				return joinText("# 먹는 사람 옆집에서는 ", "# 키운다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.fruitTag)) {
				return joinText("# 먹는 사람 옆집에서는 ", "# 먹는다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.animalTag)) {
				return joinText("# 먹는 사람 옆집에서는 ", "# 키운다");
			}
		} else if (hasRelation(PuzzleHint.leftOp)) {
			if (matches(PuzzleHint.houseTag, PuzzleHint.houseTag)) {
				return joinText(" 집은 ", " 집 왼쪽이다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.manTag)) {
				return joinText(" 사람은 ", " 사람 왼쪽에 산다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.animalTag)) {
				return joinText("# 키우는 사람은 ", "# 키우는 사람 왼쪽에 산다");
			}
		} else if (hasRelation(PuzzleHint.leftNearOp)) {
			if (matches(PuzzleHint.houseTag, PuzzleHint.houseTag)) {
				return joinText(" 집은 ", " 집 바로 왼쪽이다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.manTag)) {
				return joinText(" 사람은 ", " 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.manTag)) {
				return joinText(" 집은 ", " 사람의 바로 왼쪽에 있다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.manTag)) {
				return joinText("# 먹는 사람은 ", " 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.foodTag)) {
				return joinText(" 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.foodTag)) {
				return joinText("# 먹는 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.houseTag)) {
				return joinText("# 먹는 사람은 ", " 집 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.houseTag)) {
				return joinText(" 사람은 ", " 집 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.animalTag)) {
				return joinText("# 먹는 사람은 ", "# 키우는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.animalTag)) {
				return joinText(" 사람은 ", "# 키우는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.animalTag)) {
				return joinText(" 집은 ", "# 키우는 사람 바로 왼쪽 집이다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.animalTag)) {
				return joinText("# 키우는 사람은 ", "# 키우는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.houseTag)) {
				return joinText("# 키우는 사람은 ", " 집 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.foodTag)) {
				return joinText(" 집은 ", "# 먹는 사람 바로 왼쪽이다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.foodTag)) {
				return joinText("# 키우는 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.animalTag)) {
				return joinText("# 먹는 사람은 ", "# 키우는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.foodTag)) {
				return joinText("# 먹는 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.fruitTag)) {
				return joinText("# 먹는 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.manTag)) {
				return joinText("# 먹는 사람은 ", " 사람 바로 왼쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.fruitTag)) {
				return joinText(" 사람은 ", "# 먹는 사람 바로 왼쪽에 산다");
			}
		} else if (hasRelation(PuzzleHint.rightOp)) {
			if (matches(PuzzleHint.houseTag, PuzzleHint.houseTag)) {
				return joinText(" 집은 ", " 집 오른쪽이다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.manTag)) {
				return joinText(" 사람은 ", " 사람 오른쪽에 산다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.animalTag)) {
				return joinText("# 키우는 사람은 ", "# 키우는 사람 오른쪽에 산다");
			}
		} else if (hasRelation(PuzzleHint.rightNearOp)) {
			if (matches(PuzzleHint.houseTag, PuzzleHint.houseTag)) {
				return joinText(" 집은 ", " 집 바로 오른쪽이다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.manTag)) {
				return joinText(" 사람은 ", " 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.manTag)) {
				return joinText(" 집은 ", " 사람의 바로 오른쪽에 있다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.manTag)) {
				return joinText("# 먹는 사람은 ", " 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.foodTag)) {
				return joinText(" 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.foodTag)) {
				return joinText("# 먹는 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.houseTag)) {
				return joinText("# 먹는 사람은 ", " 집 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.manTag)) {
				return joinText(" 사람은 ", " 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.houseTag)) {
				return joinText(" 사람은 ", " 집 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.foodTag, PuzzleHint.animalTag)) {
				return joinText("# 먹는 사람은 ", "# 키우는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.animalTag)) {
				return joinText(" 사람은 ", "# 키우는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.animalTag)) {
				return joinText(" 집은 ", "# 키우는 사람 바로 오른쪽 집이다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.animalTag)) {
				return joinText("# 키우는 사람은 ", "# 키우는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.houseTag)) {
				return joinText("# 키우는 사람은 ", " 집 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.houseTag, PuzzleHint.foodTag)) {
				return joinText(" 집은 ", "# 먹는 사람 바로 오른쪽이다");
			} else if (matches(PuzzleHint.animalTag, PuzzleHint.foodTag)) {
				return joinText("# 키우는 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.animalTag)) {
				return joinText("# 먹는 사람은 ", "# 키우는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.foodTag)) {
				return joinText("# 먹는 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.fruitTag)) {
				return joinText("# 먹는 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.fruitTag, PuzzleHint.manTag)) {
				return joinText("# 먹는 사람은 ", " 사람 바로 오른쪽에 산다");
			} else if (matches(PuzzleHint.manTag, PuzzleHint.fruitTag)) {
				return joinText(" 사람은 ", "# 먹는 사람 바로 오른쪽에 산다");
			}
		}
		// Returned when the relation is not one of the six operators, or when the category pair
		// has no template for it.
		return "";
	}

	//설명 요소의 종류 설정
	private void updateRuleType(String relation) {
		// A street item in the first slot takes priority over the relation. For example, a
		// street-first clue with "<<" gets 0, not 2.
		if (StringUtils.isEqual(first.getCategory(), PuzzleHint.streetTag)) {
			ruleType = 0;
		} else if (StringUtils.isEqual(relation, PuzzleHint.equalOp)) {
			ruleType = 1;
		} else if (StringUtils.isEqual(relation, PuzzleHint.leftNearOp)) {
			ruleType = 2;
		} else if (StringUtils.isEqual(relation, PuzzleHint.rightNearOp)) {
			ruleType = 3;
		} else if (StringUtils.isEqual(relation, PuzzleHint.notEqualOp)) {
			ruleType = 4;
		} else if (StringUtils.isEqual(relation, PuzzleHint.leftOp)) {
			ruleType = 5;
		} else if (StringUtils.isEqual(relation, PuzzleHint.rightOp)) {
			ruleType = 6;
		} else {
			// Any other relation leaves `ruleType` unchanged, which is 0 on a new object, the same
			// value the street case produces.
			return;
		}
	}

	/**
	 * Both items are fetched again with `GameItem.findByKey` using the keys of the arguments, so
	 * the stored items are whatever that lookup returns for those keys.
	 */
	public PuzzleHint(String type, int index, GameItem key1, GameItem key2, String relation, int amount) {
		this.index = index;
		this.name = type;
		this.relation = relation;
		this.amount = amount;

		this.first = GameItem.findByKey(key1.getKey());
		this.second = GameItem.findByKey(key2.getKey());

		// Must come after `first` and `second` are assigned, because `computeHint` and
		// `updateRuleType` both read them.
		hint = computeHint();

		this.buffer = Grid.create(5);

		updateRuleType(relation);
	}

	/**
	 * Same steps as the other constructor, but takes the item keys directly as strings.
	 */
	public PuzzleHint(String type, int index, String key1, String key2, String relation, int amount) {
		this.index = index;
		this.name = type;
		this.relation = relation;
		this.amount = amount;

		this.first = GameItem.findByKey(key1);
		this.second = GameItem.findByKey(key2);

		hint = computeHint();

		this.buffer = Grid.create(5);

		updateRuleType(relation);
	}

	//새 칸(가능성)중 어디에 위치하게 될지를 찾아준다.
	public void resolve() {
		// A street item is placed from its existing sort order through `buffer.indexOf`. Any other
		// item is placed by searching `connectors` for a guess that matches it, and its sort order
		// is then derived from that slot.
		if (first.isCategory(streetTag)) {
			first.setProgress(buffer.indexOf(first.getCategoryId(), first.getSortOrder()));
		} else {
			first.setProgress(findIndex(first));
			// Must follow `setProgress`, because the position is computed from the progress value
			// just stored.
			first.setSortOrder(buffer.positionOf(first.getProgress()));
		}

		if (second.isCategory(streetTag)) {
			second.setProgress(buffer.indexOf(second.getCategoryId(), second.getSortOrder()));
		} else {
			second.setProgress(findIndex(second));
			second.setSortOrder(buffer.positionOf(second.getProgress()));
		}
	}

	// 추측 가능한 인덱스
	public int findIndex(GameItem key) {
		// Gets the candidate slot indexes for the item's category from `buffer`. It returns the
		// first slot whose connector guess satisfies `key.isKey`, or -1 when no slot matches or
		// the list is empty.
		ArrayList<Integer> indexes = buffer.indicesOf(key.getCategoryId());
		for (int i = 0; i < indexes.size(); i++) {
			if (key.isKey(connectors.get(indexes.get(i)).getGuess())) {
				return indexes.get(i);
			}
		}
		return -1;
	}
	public int getRuleType() {
		return ruleType;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Chooses the image resource shown in the primary position of the clue.
	 */
	public int getPrimaryImage() {
		// For ">>" and ">" the two items trade roles, so this returns first's image resource. For
		// every other relation it returns second's. getSecondaryImage is the mirror of this.
		return StringUtils.isEqual(relation, PuzzleHint.rightNearOp) || StringUtils.isEqual(relation, PuzzleHint.rightOp) ? first.getImageRes() : second.getImageRes();
	}

	/**
	 * Swaps the items the same way as `getPrimaryImage`, so for any relation the two methods
	 * return different items' images.
	 */
	public int getSecondaryImage() {
		return StringUtils.isEqual(relation, PuzzleHint.rightNearOp) || StringUtils.isEqual(relation, PuzzleHint.rightOp) ? second.getImageRes() : first.getImageRes();
	}

	public GameItem getSecond() {
		return second;
	}

	public GameItem getFirst() {
		return first;
	}

	// 커넥션 되어있으면 true값을 반환해준다.
	public boolean isConnected(GameItem firstKey, GameItem secondKey) {
		// Looks one step on each side of `secondKey`'s sort order within `firstKey`'s category;
		// the checks below treat a negative index as a neighbour that does not exist.
		int nextIndex = buffer.indexAt(firstKey.getCategoryId(), secondKey.getSortOrder() + 1, index);
		int prevIndex = buffer.indexAt(firstKey.getCategoryId(), secondKey.getSortOrder() - 1, index);

		// True when every neighbour that exists holds a guess. False when any existing
		// neighbour has an empty guess, or when neither side exists.
		if (nextIndex >= 0 && prevIndex >= 0) {
			if (connectors.get(nextIndex).hasGuess() && connectors.get(prevIndex).hasGuess()) {
				return true;
			}
		} else if (nextIndex >= 0 && prevIndex < 0) {
			if (connectors.get(nextIndex).hasGuess()) {
				return true;
			}
		} else if (nextIndex < 0 && prevIndex >= 0) {
			if (connectors.get(prevIndex).hasGuess()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Exact string comparison against `relation`; `computeHint` relies on it to choose which block
	 * of templates to use.
	 */
	public boolean hasRelation(String relationName) {
		if (StringUtils.isEqual(relation, relationName)) {
			return true;
		}
		return false;
	}
}
