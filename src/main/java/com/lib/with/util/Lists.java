package com.lib.with.util;

import java.util.ArrayList;

public class Lists<T> {
    final ArrayList<T> list;

    Lists(ArrayList<T> list) {
        this.list = list;
    }

    public static <T> Lists<T> of(ArrayList<T> list) {
        return new Lists<>(list);
    }

    public ArrayList<T> shuffle() {
        return ListShuffler.of(list).shuffle();
    }
}
