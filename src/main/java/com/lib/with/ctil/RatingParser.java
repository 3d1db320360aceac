/*
 * Parses the text once into a sum and a vote count; average divides them.
 */
package com.lib.with.ctil;

/**
 * A stored rating: "sum/votes" (e.g. "47/12"), or the single ratings separated by commas
 * (e.g. "5,4,3").
 */
public class RatingParser {
    final double sum;
    final int votes;

    RatingParser(double sum, int votes) {
        this.sum = sum;
        this.votes = votes;
    }

    public static RatingParser parse(String raw) {
        if (raw == null || raw.trim().isEmpty()) return new RatingParser(0, 0);
        // With a slash, the text before it is the sum and the text after it the vote count:
        // "47/12" averages about 3.92.
        int slash = raw.indexOf('/');
        if (slash >= 0) {
            return new RatingParser(Double.parseDouble(raw.substring(0, slash).trim()),
                    Integer.parseInt(raw.substring(slash + 1).trim()));
        }
        // Otherwise each comma token is one vote: "5,4,3" gives sum 12 over 3 votes, average 4; a
        // non-numeric token throws NumberFormatException.
        double sum = 0;
        int n = 0;
        for (String s : StringBuilderUtil.of(raw).toList()) {
            sum += Double.parseDouble(s);
            n++;
        }
        return new RatingParser(sum, n);
    }

    /** Mean rating; 0 with no votes. */
    public double average() { return votes == 0 ? 0 : sum / votes; }

    public int votes() { return votes; }
}
