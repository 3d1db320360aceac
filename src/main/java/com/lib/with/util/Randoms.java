package com.lib.with.util;

public class Randoms {
    public static RandomSource getInstance() {
        return RandomSource.getInstance();
    }
}
