/*
 * Keeps the index of the chosen character in the shared "app" preferences.
 */
package com.lib.media;

import android.content.Context;

/** The character the player chose. */
public class PlayerPrefs extends MediaPrefs {
    private PlayerPrefs(Context context) {
        super(context);
    }

    public static PlayerPrefs of(Context context) {
        return new PlayerPrefs(context);
    }

    /**
     * Returns index 0 until a character has been chosen.
     */
    public int getCharacterIndex() { return getInt("characterIndex", 0); }
    public void setCharacterIndex(int index) { putInt("characterIndex", index); }
}
