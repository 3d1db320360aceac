/*
 * Ranking.Entry adds one int, best, to ChoiceSet.ChoiceItem, and value() and getValue() both
 * return it. The project, key and score list go to the superclass. Entries are built only inside
 * this package.
 */
package com.lansanex.air;

import java.util.ArrayList;

/** A stage's stored best value, together with the stage's recorded scores. */
public class Ranking {
    private Ranking() {
    }

    public static class Entry extends ChoiceSet.ChoiceItem {
        final int best;

        Entry(String project, String key, ArrayList<Integer> scores, int best) {
            super(project, key, scores);
            this.best = best;
        }

        public int value() {
            return best;
        }

        public int getValue() {
            return best;
        }
    }
}
