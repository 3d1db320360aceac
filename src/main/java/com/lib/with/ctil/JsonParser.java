/*
 * Trims the text, strips one outer pair of brackets, then splits on commas through
 * StringBuilderUtil and parses each token as an int.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/** A list of ints written as "1,2,3" or as a JSON array "[1,2,3]". */
public class JsonParser {
    final String text;

    JsonParser(String text) {
        this.text = text;
    }

    public static JsonParser parse(String text) { return new JsonParser(text); }

    public ArrayList<Integer> toIntegerList() {
        String body = text.trim();
        if (body.startsWith("[") && body.endsWith("]")) body = body.substring(1, body.length() - 1);
        ArrayList<Integer> list = new ArrayList<>();
        // Empty text or "[]" gives an empty list; a token that is not an int, such as a quoted or
        // nested value, throws NumberFormatException.
        for (String s : StringBuilderUtil.of(body).toList()) list.add(Integer.parseInt(s));
        return list;
    }
}
