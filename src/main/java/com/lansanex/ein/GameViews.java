package com.lansanex.ein;

import android.content.Context;

import com.lib.with.util.StringUtils;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

/**
 * Holds only nested types and a static factory; the private constructor keeps the class itself
 * from being instantiated.
 */
public class GameViews {

    /**
     * A question state for the Einstein Logic Game.
     *
     * This class manages the state of a game question, including its expression
     * condition, inversion state, and derived mode. It provides methods to
     * toggle the inversion state, retrieve UI resources based on the mode, and
     * manipulate the state.
     *
     * @see ConditionFactory.Condition
     */
    public static class QuestState {
        int level;          // The level of the question

        int lowIndex;       // The minimum index in the problem grid.
        int highIndex;      // The maximum index in the problem grid.

        Context context;    // The context of this question.

        String expression;  // The raw expression for this question.

        /**
         * Stays null when the expression contains none of HintGenerator.OPERATORS; every method
         * that reads it then throws NullPointerException.
         */
        ConditionFactory.Condition condition; // The parsed condition object.
        /**
         * Holds whatever setMode or updateMode last stored. Values outside 0..2 give -1 in
         * getModeIndex, R.drawable.empty in getDrawableId, and count (below 0) or extra (above 2)
         * in getDisplayValue.
         */
        int mode;           // The current mode of the question (0=undetermined, 1=true, 2=false).

        /**
         * Takes precedence over mode in getModeIndex, getDisplayValue and getDrawableId.
         */
        boolean inverted;   // Indicates whether the question's logic has been inverted.

        /**
         * Toggles the inverted state of this question.
         */
        public void toggle() {
            inverted = !inverted;
        }

        /**
         * Updates the mode of this question based on the current game grid.
         *
         * @param cells the list of current game state cells
         */
        public void updateMode(ArrayList<Tile> cells) {
            // evaluate stores cells in the condition before judging it. The result is stored as
            // is, so mode can return to 0 when the grid no longer decides the rule.
            setMode(condition.evaluate(cells));
        }

        /**
         * Creates a copy of the current state.
         *
         * @return a new `QuestState` instance with the same properties
         */
        public QuestState copy() {
            // The condition is rebuilt by parsing expression again rather than shared, so
            // evaluating the copy does not replace the cells held by this instance's condition.
            // Mode is copied as stored, not re-evaluated.
            QuestState q = new QuestState(context, level, expression, lowIndex, highIndex);
            q.setInverted(inverted);
            q.setMode(mode);
            return q;
        }

        /**
         * Gets the current mode of this question.
         *
         * @return the mode (0=undetermined, 1=true, 2=false)
         */
        public int getMode() {
            return mode;
        }

        /**
         * Gets the index representing the current mode and inversion state. This
         * is used for accessing UI state like drawables or text.
         *
         * @return 1 when inverted, otherwise 0 for mode 2, 2 for mode 0, 3 for
         * mode 1 and -1 for any other mode
         */
        public int getModeIndex() {
            // Inversion hides the mode: any inverted question gives 1. Otherwise mode 2 gives 0,
            // mode 0 gives 2, mode 1 gives 3 and mode 5 gives -1, so the index order does not
            // follow the mode order.
            if (inverted) {
                return 1;
            }
            if (mode == 2) {
                return 0;
            }
            if (mode == 0) {
                return 2;
            }
            if (mode == 1) {
                return 3;
            }

            return -1;
        }

        /**
         * Gets the text representation of the condition.
         *
         * @return the condition text
         */
        public String getExpressionText() {
            return condition.getText();
        }

        /**
         * Gets the value of the condition's left operand.
         *
         * @return the left count
         */
        public int getLeftValue() {
            // Reads getCount, not getLeftCount; getAltValue is the one that reads getLeftCount.
            return condition.getCount();
        }

        /**
         * Gets the value to display in the UI, considering inversion and mode.
         * This is used to display either the main count or an extra value based
         * on the state.
         *
         * @return the value to display
         */
        public int getDisplayValue() {
            // Mode 1 or 2 shows extra; an inverted question, mode 0 or a negative mode shows
            // count. Mode 2 not inverted reads getExtra, and the same question inverted reads
            // getCount.
            if (inverted || mode <= 0) {
                return condition.getCount();
            } else {
                return condition.getExtra();
            }
        }

        /**
         * Gets the resource ID for the response drawable based on the current
         * mode and inverted state.
         *
         * @return the drawable resource ID
         */
        public int getDrawableId() {
            // An inverted question uses the same _q drawable as getBackDrawableId; a mode outside
            // 0..2 falls through to R.drawable.empty.
            if (inverted) {
                return R.drawable.ein_quest_grix_back_q;
            } else {
                if (mode == 0) {
                    return R.drawable.ein_quest_grix_back_n;
                } else if (mode == 1) {
                    return R.drawable.ein_quest_grix_back_o;
                } else if (mode == 2) {
                    return R.drawable.ein_quest_grix_back_x;
                }
            }

            return R.drawable.empty;
        }

        /**
         * Gets the resource ID for the background drawable based on the
         * inverted state.
         *
         * @return the background drawable resource ID
         */
        public int getBackDrawableId() {
            // Depends on inversion alone, unlike getDrawableId, which also follows mode.
            if (inverted) {
                return R.drawable.ein_quest_grix_back_q;
            }
            return R.drawable.ein_quest_grix_back_n;
        }

        /**
         * Gets the value of the condition's right operand.
         *
         * @return the right count
         */
        public int getRightValue() {
            return condition.getRightCount();
        }

        /**
         * Gets an alternate value of the condition.
         *
         * @return the left count of the condition
         */
        public int getAltValue() {
            return condition.getLeftCount();
        }

        /**
         * Checks if this question's logic is inverted.
         *
         * @return `true` if the question's logic is inverted, otherwise `false`
         */
        public boolean isInverted() {
            return inverted;
        }

        /**
         * Checks if this `QuestState` instance represents the same state as
         * another one.
         *
         * @param state the `QuestState` to compare against
         * @return `true` if the inverted state and mode are identical, otherwise
         * `false`
         */
        public boolean isSameState(QuestState state) {
            // Only inversion and mode are compared, so questions with different expressions can
            // count as the same state. state must not be null.
            if (inverted != state.inverted) {
                return false;
            }
            if (mode != state.getMode()) {
                return false;
            }

            return true;
        }

        /**
         * Sets the inverted state of this question.
         *
         * @param b the new inverted state
         */
        public void setInverted(boolean b) {
            inverted = b;
        }

        /**
         * Sets the mode of this question.
         *
         * @param i the new mode (0=undetermined, 1=true, 2=false)
         */
        public void setMode(int i) {
            mode = i;
        }

        /**
         * Constructs a new `QuestState` instance.
         *
         * @param context   the context for resource access
         * @param level     the difficulty level
         * @param exp       the expression string for the condition
         * @param lowIndex  the minimum index
         * @param highIndex the maximum index
         */
        public QuestState(Context context, int level, String exp, int lowIndex, int highIndex) {
            this.context = context;
            this.level = level;
            this.expression = exp;
            this.lowIndex = lowIndex;
            // lowIndex becomes the condition's index, which the '<' and '>' checks use as the
            // exclusive top rank. highIndex is passed as the maximum value, so swapping the two
            // changes every range check.
            this.highIndex = highIndex;

            // Create the condition object from the expression
            condition = ConditionFactory.create(expression, lowIndex, highIndex).getCondition();
        }

    }

    /**
     * Represents a single item in the game's problem/answer grid.
     *
     * This class holds the code of a cell, a text label, and a state value.
     */
    public static class Tile {

        public String code; // The code assigned to this cell.

        String text;        // The text label associated with this cell, if any.

        /**
         * Not carried by copy and not compared by isSameAs; a copied tile starts at 0.
         */
        int state;          // The current state value of the cell.

        /**
         * Resolves the status of the cell based on its code and text
         * properties. A filled text is cleared to "".
         *
         * @return 1 when the text was filled (now cleared), 2 when the code is set, otherwise 0
         */
        public int resolveStatus() {
            // Text is tested before code, so a filled tile is cleared and reports 1; an empty
            // puzzle tile reports 2 and can take a value.
            if (!StringUtils.isEmpty(text)) {
                text = "";
                return 1;
            }
            if (!StringUtils.isEmpty(code)) {
                return 2;
            }

            return 0;
        }

        /**
         * Creates a copy of the current `Tile` object.
         *
         * @return a new `Tile` instance with copied code and text properties
         */
        public Tile copy() {
            // Only code and text are carried over; state stays at its default 0.
            Tile tile = new Tile();
            tile.setCode(code);
            tile.setText(text);

            return tile;
        }

        /**
         * Gets the state of the cell.
         *
         * @return the cell's state
         */
        public int getState() {
            return state;
        }

        /**
         * Returns a drawable resource ID based on the cell's content.
         *
         * @param histIndex not used
         * @return the drawable resource ID
         */
        public int getDrawable(int histIndex) {
            // histIndex is never read. A placed text shows its item; an empty puzzle cell shows
            // the empty frame.
            if (!StringUtils.isEmpty(text)) {
                return PuzzleItem.fromKey(text).getImageRes();
            } else if (!StringUtils.isEmpty(code)) {
                return R.drawable.ein_grix_empty;
            }

            return R.drawable.empty;
        }

        /**
         * Gets the image resource of the item for the code in the cell.
         *
         * @return the image resource of the code's item
         */
        public int getCodeValue() {
            // Resolves through PuzzleItem.fromKey on every call; nothing is cached.
            return PuzzleItem.fromKey(code).getImageRes();
        }

        /**
         * Gets the code of the cell.
         *
         * @return the code
         */
        public String getCode() {
            return code;
        }

        /**
         * Gets the text label of the cell.
         *
         * @return the text label
         */
        public String getText() {
            return text;
        }

        /**
         * Checks if the cell is empty based on its text label.
         *
         * @return `true` if the cell is empty, otherwise `false`
         */
        public boolean isEmpty() {
            // Emptiness depends on text alone; code is ignored. Condition reads an empty tile as
            // keeping the rule possible and a filled one as ruling a position out.
            if (StringUtils.isEmpty(text)) {
                return true;
            }

            return false;
        }

        /**
         * Checks if the cell text is equal to the code.
         *
         * @return `true` if the cell text is equal to the code, otherwise
         * `false`
         */
        public boolean isEqualText() {
            if (StringUtils.isEqual(text, code)) {
                return true;
            }
            return false;
        }

        /**
         * Checks if this `Tile` instance is the same as another one based on
         * their codes and texts.
         *
         * @param tile the `Tile` to compare against
         * @return `true` if the codes and texts are identical, otherwise `false`
         */
        public boolean isSameAs(Tile tile) {
            // state is not compared; tile must not be null.
            if (StringUtils.isEqual(code, tile.getCode()) == false) {
                return false;
            }
            if (StringUtils.isEqual(text, tile.getText()) == false) {
                return false;
            }

            return true;
        }

        /**
         * Sets the state of the cell.
         *
         * @param iValue the new state value
         */
        public void setState(int iValue) {
            state = iValue;
        }

        /**
         * Sets the code of the cell.
         *
         * @param code the new code
         */
        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Sets the text label of the cell.
         *
         * @param text the new text label
         */
        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds a named item of the einstein game together with a context.
     */
    public static class LevelInfo {
        private Context context;    // The context of this level information.

        private String name;        // The name of the level.
        PuzzleItem puzzleItem;          // The item resolved from the name.

        /**
         * Gets the image resource of this level's item.
         *
         * @return the image resource
         */
        public int getValue() {
            return puzzleItem.getImageRes();
        }

        /**
         * Gets the name of this level information.
         *
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * Gets the label of this level information.
         *
         * @return the label
         */
        public String getLabel() {
            return PuzzleItem.fromKey(name).getLabel();
        }

        /**
         * Constructs a new `LevelInfo` instance.
         *
         * @param context         the context for resource access
         * @param key             the key of the item
         */
        public LevelInfo(Context context, String key) {
            this.context = context;
            name = key;
            // The item is resolved once here, while getLabel resolves name again on every call.
            // name is private with no setter, so it cannot change after construction.
            puzzleItem = PuzzleItem.fromKey(key);
        }
    }

    /**
     * Creates and returns a new instance of the {@code ContextHolder} class.
     *
     * This static factory method provides a convenient way to instantiate a
     * {@code ContextHolder} object, which serves as a container for the
     * application's {@code Context}.
     *
     * @param context The context to be stored by the ContextHolder instance.
     * @return A new instance of the {@code ContextHolder} class.
     */
    public static ContextHolder create(Context context) {
        // The only way to get a ContextHolder from outside GameViews, since its constructor is
        // private.
        return new ContextHolder(context);
    }

    /**
     * A static inner class to hold an Android context.
     *
     * This class serves as a simple container to pass around the application's
     * context.
     */
    public static class ContextHolder {
        private Context context;

        private ContextHolder(Context context) {
            this.context = context;
        }
    }

    /**
     * Every member is static, so no instance is needed.
     */
    private GameViews() {
        // This class is not meant to be instantiated.
    }

}
