/*
 * A holder whose only use is the nested OpinionResult, an immutable pair of the number FireHelper
 * returns for a save and the text that was sent.
 */
package com.lansanex.air;

/** A sent opinion: its number in the remote store and its text. */
public class OpinionModel {
    private OpinionModel() {
    }

    public static class OpinionResult {
        final int id;
        final String text;

        OpinionResult(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
