/*
 * Gives shuffled copies of a held list.
 */
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Collections;

public class ListShuffler<T> {
    final ArrayList<T> list;

    ListShuffler(ArrayList<T> list) {
        this.list = list;
    }

    public static <T> ListShuffler<T> of(ArrayList<T> list) {
        return new ListShuffler<>(list);
    }

    /** A shuffled copy of the list. */
    public ArrayList<T> shuffle() {
        // Shuffles a copy, so the held list keeps its order and each call can give a new order.
        ArrayList<T> copy = new ArrayList<>(list);
        Collections.shuffle(copy);
        return copy;
    }
}
