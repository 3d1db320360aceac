package com.lib.with.util;

import java.util.ArrayList;

public class TextSplitter {
    final String text;

    TextSplitter(String text) {
        this.text = text;
    }

    public static TextSplitter of(String text) {
        return new TextSplitter(text);
    }

    public ArrayList<String> split(String separator) {
        return SplitUtil.of(text).split(separator);
    }
}
