package com.lansanex.ein;

import com.lib.with.util.SplitUtil;
import com.lansanex.ein.GameViews.Tile;

import java.util.ArrayList;

/**
 * A factory class for creating and managing Einstein's logic expressions.
 *
 * This class handles the parsing of expressions and creates an appropriate
 * `Condition` object. The `Condition` class, an internal static class,
 * implements the specific logic for each type of condition (e.g., equality,
 * adjacency, less than, greater than).
 *
 * The methods in this class are responsible for:
 * <ul>
 *     <li>Identifying the expression type based on its operator.</li>
 *     <li>Splitting the expression into its operands.</li>
 *     <li>Evaluating the expression against the state of the `Tile` grid.</li>
 * </ul>
 *
 * @see GameViews.Tile
 */
public class ConditionFactory {

    /**
     * The {@code ConditionParser} class is a helper for parsing expressions
     * into a `Condition` object. It attempts to parse a given expression
     * string by checking for known operators.
     */
    public static class ConditionParser {

        private int position;           // The index of the parsed condition.
        private Condition condition;    // The parsed `Condition` object, or `null` if no match was found.

        /**
         * Constructs a `ConditionParser` and attempts to parse the expression.
         *
         * @param exp         the expression string to be parsed
         * @param position    the index of the condition in the problem grid
         * @param max         the maximum possible value in the grid
         */
        private ConditionParser(String exp, int position, int max) {
            // Store the condition's index for later use.
            this.position = position;

            // Iterate through all known operators to find a match in the expression.
            for (int i = 0; i < HintGenerator.OPERATORS.length; i++) {
                // Operators are tried in array order, and the first one found by substring search
                // wins. An operator contained in another, such as "<" inside "<<" or "<>", must
                // come later in HintGenerator.OPERATORS, or an expression with the longer operator
                // is taken as the shorter one. Both icon arrays are read at the same index, so
                // they must be at least as long and in the same order.
                condition = tryParse(exp, HintGenerator.OPERATORS[i], HintGenerator.OPERATOR_ICONS[i], HintGenerator.OPERATOR_ICONS_WHITE[i], max);
                if (condition != null) {
                    break; // Stop searching once a match is found.
                }
            }
        }

        /**
         * Attempts to parse the expression string for a specific operator.
         *
         * @param exp         the expression string to be parsed
         * @param operator    the operator to look for
         * @param drawableRes the resource ID for the hint color drawable
         * @param drawableWhiteRes the resource ID for the hint white drawable
         * @param max         the maximum possible value in the grid
         * @return a new `Condition` object if the operator is found, otherwise
         * `null`
         */
        private Condition tryParse(String exp, String operator, int drawableRes, int drawableWhiteRes, int max) {
            // A plain substring test, so the operator may appear anywhere in the expression.
            if (exp.contains(operator) == false) {
                return null;
            }

            // Split the expression and create a new Condition object.
            ArrayList<String> words = SplitUtil.of(exp).split(operator);
            // Only the first two pieces of the split become operands. Fewer than two pieces makes
            // words.get(1) throw IndexOutOfBoundsException.
            return new Condition(
                    exp,
                    position,
                    words.get(0),
                    words.get(1),
                    operator,
                    drawableRes,
                    drawableWhiteRes,
                    max);
        }

        /**
         * Returns the successfully parsed `Condition` object.
         *
         * @return the `Condition` object, or `null` if parsing failed
         */
        public Condition getCondition() {
            return condition;
        }

    }

    /**
     * Creates a new `ConditionParser` instance for the given expression.
     *
     * This factory method handles the initial parsing of the expression and
     * generates the appropriate `Condition` object.
     *
     * @param exp         the expression string to parse
     * @param index       the index of the condition
     * @param max the maximum possible value in the grid
     * @return a new `ConditionParser` instance
     */
    public static ConditionParser create(String exp, int index, int max) {
        // All parsing happens inside the constructor. index becomes the condition's position and
        // max its level.
        return new ConditionParser(exp, index, max);
    }

    /**
     * An internal static class representing a single game rule or condition.
     *
     * This class evaluates a logical expression (e.g., "A = B") against
     * the current state of the game grid to determine if the rule is satisfied.
     * Results are 1 (true), 2 (false) and 0 (undetermined).
     */
    public static class Condition extends HintGenerator {
        /**
         * Constructs a new `Condition` instance from already resolved operands.
         *
         * @param expression the original expression string
         * @param index      the index of the condition in the grid
         * @param left       the left operand
         * @param right      the right operand
         * @param operator   the operator for the condition
         * @param count      the count value
         * @param extra      the extra value
         */
        public Condition(String expression, int index, PuzzleItem left, PuzzleItem right, String operator, int count, int extra) {
            // Used by copy; takes resolved PuzzleItem operands plus count and extra instead of
            // keys and drawables.
            super(expression, index, left, right, operator, count, extra);
        }

        /**
         * Evaluates the '=' operator.
         *
         * @return 1 if the values are equal, 2 if they are mutually exclusive,
         * otherwise 0
         */
        private int evaluateEquals() {
            // CASE #1: Both operands have definite ranks (e.g., A = B).
            if (this.left.getRank() >= 0 && this.right.getRank() >= 0) {
                // If the ranks are the same, the rule is satisfied.
                if (this.left.getRank() != this.right.getRank()) {
                    // A rank of 0 or more is a known position, and a negative rank is unknown. '='
                    // is reported true only when both ranks are known: ranks 2 and 2 give 1, and 2
                    // and 3 give 2.
                    return 2;
                } else {
                    return 1;
                }

                // CASE #2: One operand has a definite rank, the other is unknown (e.g., A = ? or ? = A).
            } else if (this.left.getRank() >= 0 && this.right.getRank() < 0) {
                // With one rank known, the other operand's cell at that rank can only prove
                // falsity. A filled cell gives 2; an empty one leaves 0. Two unknown ranks also
                // give 0.
                Tile square = this.cells.get(
                        state.cellIndex(this.right.getCategoryId(), this.left.getRank()));
                if (!square.isEmpty()) {
                    return 2;
                }

            } else if (this.left.getRank() < 0 && this.right.getRank() >= 0) {
                Tile square = this.cells.get(
                        state.cellIndex(this.left.getCategoryId(), this.right.getRank()));
                if (!square.isEmpty()) {
                    return 2;
                }
            }

            // If none of the above conditions are met, the evaluation is undetermined.
            return 0;
        }

        /**
         * Constructs a new `Condition` instance with all necessary components.
         *
         * @param expression the original expression string
         * @param index      the index of the condition in the grid
         * @param leftKey    the key for the left operand
         * @param rightKey   the key for the right operand
         * @param operator   the operator for the condition
         * @param drawableId the resource ID for the condition's color background
         *                   drawable
         * @param drawableId_white the resource ID for the condition's white background
         *                   drawable
         * @param max         the maximum possible value in the grid
         */
        public Condition(String expression, int index, String leftKey, String rightKey, String operator, int drawableId, int drawableId_white, int max) {
            super(expression, index, leftKey, rightKey, operator, drawableId, drawableId_white, max);
        }

        /**
         * Creates a copy of this `Condition` object.
         *
         * @return a new `Condition` instance with the same state
         */
        public Condition copy() {
            // Built from the resolved operands, count and extra, so the expression is not split
            // again.
            return new Condition(this.label, index, this.left, this.right, operator, count, extra);
        }

        /**
         * Evaluates the '>' or '>>' operator.
         *
         * @param directly If `true`, evaluates the strict `>>` operator,
         *                 otherwise evaluates the `>` operator.
         * @return status
         */
        public int evaluateGreater(boolean directly) {
            // CASE #1: Both operands have definite ranks (e.g., A > B).
            if (this.left.getRank() >= 0 && this.right.getRank() >= 0) {
                // Handle strict ">>" operator.
                if (directly) {
                    // '>>' needs left exactly one above right: ranks 3 and 2 give 1, and 4 and 2
                    // give 2. '>' needs left strictly above right: 3 and 3 give 2.
                    if (this.left.getRank() == this.right.getRank() + 1) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    // Handle non-strict ">" operator.
                    if (this.left.getRank() <= this.right.getRank()) {
                        return 2;
                    } else {
                        return 1;
                    }
                }

                // CASE #2: Left operand has a definite rank, right is unknown (e.g., A > ?).
            } else if (this.left.getRank() >= 0 && this.right.getRank() < 0) {
                // If left rank is 0, it can't be greater than an unknown.
                if (this.left.getRank() == 0) {
                    // Rank 0 has nothing below it, so A > ? is false at once.
                    return 2;
                }

                // Look at the ranks below the left rank for a cell that keeps the rule possible.
                boolean isPossible = false;
                // Scans ranks left-1 down to 0 in the right operand's category, and '>>' stops
                // after left-1. With left rank 3, '>' checks 2, 1 and 0, and '>>' checks 2. An
                // empty cell leaves 0, never 1.
                for (int i = this.left.getRank() - 1; i >= 0; i--) {
                    Tile square = this.cells.get(
                            this.state.cellIndexInRange(this.right.getCategoryId(), i, this.index));
                    // An empty cell keeps the rule possible.
                    if (square.isEmpty()) {
                        isPossible = true;
                        break;
                    }
                    // The direct ">>" operator only looks at the adjacent rank.
                    if (directly) {
                        break;
                    }
                }

                // If no possible cell was found, the state is false.
                if (!isPossible) {
                    return 2;
                }

                // CASE #3: Right operand has a definite rank, left is unknown (e.g., ? > A).
            } else if (this.left.getRank() < 0 && this.right.getRank() >= 0) {
                // If right rank is max, it can't be greater than an unknown.
                if (this.right.getRank() == this.index) {
                    // this.index is the exclusive top rank. A right rank of index-1 also ends as
                    // 2, since the loop below does not run.
                    return 2;
                }

                // Look at the ranks above the right rank for a cell that keeps the rule possible.
                boolean isPossible = false;
                // With index 5 and right rank 2, '>' checks ranks 3 and 4 in the left category,
                // and '>>' checks 3 only.
                for (int i = this.right.getRank() + 1; i < this.index; i++) {
                    Tile square = this.cells.get(
                            this.state.cellIndexInRange(this.left.getCategoryId(), i, this.index));
                    if (square.isEmpty()) {
                        isPossible = true;
                        break;
                    }
                    if (directly) {
                        break;
                    }
                }

                if (!isPossible) {
                    return 2;
                }
            }

            return 0;
        }

        /**
         * Evaluates the '<' or '<<' operator.
         *
         * @param directlyadjacent If `true`, evaluates the strict `<<` operator,
         *                         otherwise evaluates the `<` operator.
         * @return status
         */
        public int evaluateLess(boolean directlyadjacent) {
            // CASE #1: Both operands have definite ranks (e.g., A < B).
            if (this.left.getRank() >= 0 && this.right.getRank() >= 0) {
                // Handle a strict "<<" operator.
                if (directlyadjacent) {
                    // Mirror of evaluateGreater. '<<' needs left exactly one below right, so 1 and
                    // 2 give 1. '<' needs left strictly below right, so 2 and 2 give 2.
                    if (this.left.getRank() == this.right.getRank() - 1) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    // Handle a non-strict "<" operator.
                    if (this.left.getRank() >= this.right.getRank()) {
                        return 2;
                    } else {
                        return 1;
                    }
                }

                // CASE #2: Left operand has a definite rank, right is unknown (e.g., A < ?).
            } else if (this.left.getRank() >= 0 && this.right.getRank() < 0) {
                // If left rank is the maximum value, it cannot be less than an unknown.
                if (this.left.getRank() == this.index) {
                    return 2;
                }

                // Check the ranks above the left rank.
                boolean isPossible = false;
                // Checks ranks left+1 up to index-1. With index 5, left rank 3 checks 4 only, and
                // left rank 4 checks nothing and returns 2.
                for (int i = this.left.getRank() + 1; i < this.index; i++) {
                    Tile square = this.cells.get(
                            this.state.cellIndexInRange(this.right.getCategoryId(), i, this.index));
                    // An empty cell keeps the rule possible.
                    if (square.isEmpty()) {
                        isPossible = true;
                        break;
                    }
                    // The strict "<<" operator only looks at the adjacent rank.
                    if (directlyadjacent) {
                        break;
                    }
                }

                // If no possible cell was found, the state is false.
                if (!isPossible) {
                    return 2;
                }

                // CASE #3: Right operand has a definite rank, left is unknown (e.g., ? < A).
            } else if (this.left.getRank() < 0 && this.right.getRank() >= 0) {
                // Rank 0 has nothing below it, so ? < A is false at once.
                if (this.right.getRank() == 0) {
                    return 2;
                }

                // Scans ranks right-1 down to 0 in the left category; '<<' stops after right-1.
                boolean isPossible = false;
                // Loop from just below 'right rank' down to 0.
                for (int i = this.right.getRank() - 1; i >= 0; i--) {
                    Tile square = this.cells.get(
                            this.state.cellIndexInRange(this.left.getCategoryId(), i, this.index));
                    if (square.isEmpty()) {
                        isPossible = true;
                        break;
                    }
                    if (directlyadjacent) {
                        break;
                    }
                }

                if (!isPossible) {
                    return 2;
                }
            }

            return 0;
        }

        /**
         * Evaluates the '<>' operator, which holds when the ranks of both
         * operands are next to each other.
         */
        private int evaluateNotEqual() {
            // CASE #1: Both operands have definite ranks (e.g., A <> B).
            if (this.left.getRank() >= 0 && this.right.getRank() >= 0) {
                // If the difference between ranks is 1, the rule is satisfied.
                if (this.left.getRank() == this.right.getRank() + 1
                        || this.left.getRank() == this.right.getRank() - 1) {
                    // '<>' holds when the ranks differ by exactly 1 either way. 2 and 3, or 3 and
                    // 2, give 1; 2 and 4 give 2; equal ranks give 2.
                    return 1;
                } else {
                    return 2;
                }

                // CASE #2: Left operand has a definite rank, right is unknown (e.g., A <> ?).
            } else if (this.left.getRank() >= 0 && this.right.getRank() < 0) {
                // The unknown operand goes first and the known one second. A true helper result
                // marks the rule false; otherwise it stays 0.
                if (hasLitNeighbor(this.right, this.left)) {
                    return 2;
                }

                // CASE #3: Right operand has a definite rank, left is unknown (e.g., ? <> A).
            } else if (this.left.getRank() < 0 && this.right.getRank() >= 0) {
                if (hasLitNeighbor(this.left, this.right)) {
                    return 2;
                }
            }

            return 0;
        }

        /**
         * Builds the key for the current condition.
         *
         * @return the key string
         */
        public String buildKey() {
            // Keys are joined with no separator, so keys "A" and "B" with ">>" give "A>>B".
            return this.left.getKey() + this.operator + this.right.getKey();
        }

        public String getText() {
            return this.hint;
        }

        /**
         * Evaluates the current condition against the full state of the game.
         *
         * This method checks if the condition's logic is satisfied by the state of
         * characters in the `Tile` grid. The evaluation is undetermined if
         * characters are needed to properly evaluate the boolean value.
         *
         * @return the current state of the condition (1 true, 2 false, 0 undetermined)
         */
        public int evaluate(ArrayList<Tile> cells) {
            // Must be stored before dispatch, because every evaluate helper reads this.cells
            // rather than a parameter. The list stays referenced after the call.
            this.cells = cells;

            this.applyHint();

            // An operator that none of these branches match yields 0, the same as undetermined.
            if (this.modeIs(OP_EQUAL)) {
                return this.evaluateEquals();
            } else if (this.modeIs(OP_NOT_EQUAL)) {
                return this.evaluateNotEqual();
            } else if (this.modeIs(OP_LEFT)) {
                return this.evaluateLess(false);
            } else if (this.modeIs(OP_NEXT_LEFT)) {
                return this.evaluateLess(true);
            } else if (this.modeIs(OP_RIGHT)) {
                return this.evaluateGreater(false);
            } else if (this.modeIs(OP_NEXT_RIGHT)) {
                return this.evaluateGreater(true);
            }

            // The 'undetermined' state will be used as default to accept undistinguished hint.
            return 0;
        }

    }

    /**
     * Private constructor to prevent instantiation of the factory class.
     */
    private ConditionFactory() {
        // This class is not meant to be instantiated.
    }

}
