/*
 * A holder whose private constructor leaves only the nested ChoiceItem in use. ChoiceItem stores
 * one stage's project, key and list of scores; ChoiceLoader builds it and callers read it through
 * items or getPattern.
 */
package com.lansanex.air;

import java.util.ArrayList;

/** The scores recorded for one stage (project and key), from which a rank is computed. */
public class ChoiceSet {
    private ChoiceSet() {
    }

    public static class ChoiceItem {
        final String project;
        final String key;
        final ArrayList<Integer> scores;

        ChoiceItem(String project, String key, ArrayList<Integer> scores) {
            this.project = project;
            this.key = key;
            this.scores = scores;
        }

        public ArrayList<Integer> items() {
            // Returns the stored list itself, so changes made by the caller show in this item.
            return scores;
        }

        /** The scores as one comma-separated text, e.g. "120,90,45". */
        public String getPattern() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < scores.size(); i++) {
                // The separator goes before every score except the first, so an empty list gives
                // an empty text and a single score gives just that number.
                sb.append(i == 0 ? "" : ",").append(scores.get(i));
            }
            return sb.toString();
        }
    }
}
