/*
 * Gives access to the player's character images and the chosen character index. The provider is
 * created once and kept in a static field, but every get call returns a new CharacterStore bound
 * to the Context it is given. Character keys are CHAR_PREFIX followed by an index. loadAssets
 * loads indices 0 through 17, and currentKey builds the key from the index held in PlayerPrefs.
 */
package com.lansanex.area;

import android.content.Context;

import com.lib.dit.DitBuilder;
import com.lib.media.PlayerPrefs;
import com.lib.with.util.ImageLoader;

public class CharacterProvider {
    public static final String CHAR_PREFIX = "char_me_";
    public static final int CHAR_COUNT = 18;

    private static CharacterProvider instance;

    private CharacterProvider() {
    }

    private CharacterStore create(Context context) {
        return new CharacterStore(context);
    }

    public static CharacterStore get(Context context) {
        if (instance == null) {
            instance = new CharacterProvider();
        }
        return instance.create(context);
    }

    public class CharacterStore {
        Context context;

        private CharacterStore(Context context) {
            this.context = context;
        }

        public DitBuilder.DitList loadAssets() {
            DitBuilder.DitList images = DitBuilder.create();
            for (int i = 0;i<CHAR_COUNT ;i++) {
                // Each image is stored under its loop index, so entry 5 holds the image loaded
                // from char_me_5.
                images.put(i, ImageLoader.of(context)
                        .load(CHAR_PREFIX + i));
            }
            return images;
        }

        /**
         * For a saved index of 3 this returns char_me_3, which matches the key loadAssets used for
         * entry 3.
         */
        public String currentKey() {
            return CHAR_PREFIX +
                    PlayerPrefs.of(context).getCharacterIndex();
        }

        public void saveIndex(int index) {
            PlayerPrefs.of(context).setCharacterIndex(index);
        }
    }
}
