/*
 * Splits the pattern on commas and turns each token into one entry, keeping the written order; an
 * empty pattern gives no entries.
 */
package com.lib.with.ctil;

/**
 * Reads a pattern: comma-separated entries "name:count" (e.g. "a:3,b:5" or "120:4,90:7"). An
 * entry without ':' is letters followed by a count ("a3"), or a bare name counted once.
 */
public class PatternParser {

    public static PatternData parse(String pattern) {
        PatternData data = new PatternData();
        for (String token : StringBuilderUtil.of(pattern).toList()) {
            int colon = token.indexOf(':');
            if (colon >= 0) {
                // The count after ':' must be an int, otherwise NumberFormatException; "a:3:4"
                // throws too.
                data.entries.add(new PatternData.Entry(token.substring(0, colon).trim(),
                        Integer.parseInt(token.substring(colon + 1).trim())));
                continue;
            }
            // digits walks back over the trailing digits: "a12" leaves it at 1, giving name "a"
            // and count 12.
            int digits = token.length();
            while (digits > 0 && Character.isDigit(token.charAt(digits - 1))) digits--;
            // No split when the token is all digits or has none: "42" and "abc" both become a name
            // counted once.
            boolean split = digits > 0 && digits < token.length();
            data.entries.add(new PatternData.Entry(split ? token.substring(0, digits) : token,
                    split ? Integer.parseInt(token.substring(digits)) : 1));
        }
        return data;
    }
}
