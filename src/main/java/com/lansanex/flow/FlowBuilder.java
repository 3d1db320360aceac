/*
 * Records moves and turns them into a compact code string, and parses such strings back into moves
 * and rows. MoveHistory keeps key and value pairs, where a zero or even value (2, 4, 6, 8)
 * restarts the history and an odd value adds or updates one entry per key; it also keeps two flags
 * flipped by the negative codes. encode emits forms such as a bare key, p plus key and value, or a
 * run of t entries. Each getInstance call returns a fresh FlowParser, which first turns s-marked
 * entries into FlowRow objects and then builds one FlowTile per entry, adding each move's values
 * to every row.
 */
package com.lansanex.flow;

import com.lib.with.ctil.CharUtil;
import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.util.IntCheck;
import com.lib.with.util.SplitUtil;

import java.util.ArrayList;

public class FlowBuilder {
    /**
     * Single FlowBuilder, needed only as the outer instance that creates inner FlowParser objects.
     */
    private static FlowBuilder instance;
    /**
     * Action codes for apply: -9 flips toggleA, -1 flips toggleB, 0 resets; any other value of
     * where is a key.
     */
    public static final int ITEM_TOGGLE_ON = -9;
    public static final int ITEM_TOGGLE_OFF = -1;
    public static final int ACTION_RESET = 0;
    public static final int EVEN_DIGIT_2 = 2;
    public static final int EVEN_DIGIT_4 = 4;
    public static final int EVEN_DIGIT_6 = 6;
    public static final int EVEN_DIGIT_8 = 8;
    public static final int[] DIGITS = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    public static final int[] SEQUENCE_ORDER = {3, 5, 7, 9, 2, 4, 6, 8};

    public static class MoveHistory {
        boolean toggleA;
        boolean toggleB;
        ArrayList<Integer> keys = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        private void push(int key, int value) {
            keys.add(key);
            values.add(value);
        }

        private boolean isEvenDigit(int value) {
            return IntCheck.of(value).isAnyOf(2, 4, 6, 8);
        }

        public void reset() {
            toggleA = false;
            toggleB = false;
            keys.clear();
            values.clear();
        }

        /**
         * Example: apply(3,5), apply(4,7), apply(3,9) leaves keys [3,4] and values [9,7]; a
         * following apply(6,2) clears both lists and the flags and keeps only 6 with 2.
         */
        public void apply(int where, int value) {
            if(where == ACTION_RESET) {
                reset();
            } else if(where == ITEM_TOGGLE_ON) {
                toggleA = !toggleA;
            } else if (where == ITEM_TOGGLE_OFF) {
                toggleB = !toggleB;
            } else if(value == 0 || isEvenDigit(value)){
                reset();
                push(where, value);
            } else {
                boolean tile = false;
                for (int i = 0; i < keys.size(); i++) {
                    if (keys.get(i) == where) {
                        values.set(i, value);
                        tile = true;
                        break;
                    }
                }
                if(!tile) push(where, value);
            }
        }

        public ArrayList<Integer> getKeys() { return keys; }
        public ArrayList<Integer> getValues() { return values; }
        /**
         * toggleA is not checked, so a history with only toggleA set counts as empty.
         */
        public boolean isEmpty() { return keys.size() == 0 && !toggleB; }

        public boolean isToggleA() {
            return toggleA;
        }

        public boolean isToggleB() {
            return toggleB;
        }

        /**
         * The order of checks matters: toggleA wins, then toggleB gives -1, then an empty history
         * gives 0. For example, toggleA with one entry 3 and 4 gives sp34, keys [5] with values
         * [7] give 5, keys [5] with values [2] give p52, and keys [3,4] with values [9,7] give
         * t39t47.
         */
        public String encode() {
            String str = "";
            if(toggleA) {
                if(keys.size() == 1 && isEvenDigit(values.get(0))) {
                        str += "sp" + keys.get(0) + values.get(0);
                } else {
                    str += "s" + keys.get(0);
                }
                return str;
            }
            if(toggleB) {
                return ITEM_TOGGLE_OFF + "";
            }
            if(keys.size() == 0) return "0";
            if(keys.size() == 1 && !isEvenDigit(values.get(0))) {
                str += keys.get(0) + "";
                return str;
            }
            if(keys.size() == 1 && isEvenDigit(values.get(0))) {
                str += "p" + keys.get(0) + values.get(0);
                return str;
            }

            for(int i = 0; i < keys.size(); i++) {
                str += "t" + keys.get(i) + "" + values.get(i);
            }
            return str;
        }
    }
    private FlowParser newParser() { return new FlowParser(); }

    /**
     * The holder is built once, but each call returns a new FlowParser, so parsers never share
     * moves or pairs.
     */
    public static FlowParser getInstance() {
        if(instance == null) instance = new FlowBuilder();
        return instance.newParser();
    }

    private FlowBuilder() {}

    public class FlowParser {
        ArrayList<FlowLevelFactory.FlowTile> moves;
        ArrayList<FlowLevelFactory.FlowRow> pairs;

        private FlowParser() {}

        /**
         * Each call replaces moves and pairs; rows get index i, the entry's position in the list.
         */
        public FlowParser parse(String code) {
            moves = new ArrayList<>();
            pairs = new ArrayList<>();
            ArrayList<String> str = StringBuilderUtil.of(code).toList();
            // entries marked with "s" become rows before the moves are read
            for(int i = 0; i < str.size(); i++) {
                // The s is stripped in place so the second pass reads the rest; with a p the row
                // id is the first character after p, e.g. sp34 becomes p34 with row id 3,
                // otherwise the whole remainder is parsed, e.g. s5 gives 5.
                if(str.get(i).contains("s")) {
                    String s = str.get(i).replace("s", "");
                    str.set(i, s);
                    if(str.get(i).contains("p")) {
                        int rowId = Integer.parseInt(CharUtil.of(SplitUtil.of(str.get(i)).split("p").get(1)).at(0));
                        pairs.add(new FlowLevelFactory.FlowRow(i, rowId));
                    } else {
                        pairs.add(new FlowLevelFactory.FlowRow(i, Integer.parseInt(s)));
                    }
                }
            }
            for(int i = 0; i < str.size(); i++) {
                // t39t47 splits into parts 1 and 2, giving idx 3, sta 9, ti 4, end 7; each number
                // is one character, so only single-digit keys and values are read whole.
                if(str.get(i).contains("t")) {

                    ArrayList<String> parts = SplitUtil.of(str.get(i)).split("t");
                    int idx = Integer.parseInt(CharUtil.of(parts.get(1)).at(0));
                    int sta = Integer.parseInt(CharUtil.of(parts.get(1)).at(1));
                    int ti = Integer.parseInt(CharUtil.of(parts.get(2)).at(0));
                    int end = Integer.parseInt(CharUtil.of(parts.get(2)).at(1));
                    // Each move's values are added to every row collected in the first pass, in
                    // move order.
                    for(int k = 0; k < pairs.size(); k++) {
                        pairs.get(k).addValue(idx, sta);
                        pairs.get(k).addValue(ti, end);
                    }
                    moves.add(new FlowLevelFactory.FlowTile(idx, ti, sta, end));
                } else if(str.get(i).contains("p")) {
                    ArrayList<String> parts = SplitUtil.of(str.get(i)).split("p");
                    int num = Integer.parseInt(CharUtil.of(parts.get(1)).at(0));
                    int selNum = Integer.parseInt(CharUtil.of(parts.get(1)).at(1));
                    for(int k = 0; k < pairs.size(); k++) {
                        pairs.get(k).addValue(num, selNum);
                    }
                    moves.add(new FlowLevelFactory.FlowTile(num, selNum));
                } else {
                    // A bare number is one key, added to the rows with value 0.
                    int num = Integer.parseInt(str.get(i));
                    for(int k = 0; k < pairs.size(); k++) {
                        pairs.get(k).addValue(num, 0);
                    }
                    moves.add(new FlowLevelFactory.FlowTile(num));
                }
            }
            return this;
        }

        public ArrayList<FlowLevelFactory.FlowTile> getMoves() { return moves; }
        public ArrayList<FlowLevelFactory.FlowRow> getPairs() { return pairs; }
    }


}
