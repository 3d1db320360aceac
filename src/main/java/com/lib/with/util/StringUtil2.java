package com.lib.with.util;

public class StringUtil2 {
    public static String won(int amount) {
        return StringUtil.won(amount);
    }

    public static String formatWon(int amount) {
        return StringUtil.won(amount);
    }
}
