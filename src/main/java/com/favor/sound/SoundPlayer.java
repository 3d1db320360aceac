/*
 * A thin facade over MediaController, fetched once per instance. get and of both make a new
 * player, and each play method passes straight through, with select mapped to playTap and clear to
 * playCheer.
 */
package com.favor.sound;

import android.content.Context;

import com.lib.media.MediaController;

/** Short effects of the dialogs and the old game (played by MediaController). */
public class SoundPlayer {
    private final MediaController media;

    private SoundPlayer(Context context) {
        media = MediaController.get(context);
    }

    public static SoundPlayer get(Context context) {
        return new SoundPlayer(context);
    }

    public static SoundPlayer of(Context context) {
        return new SoundPlayer(context);
    }

    public void playClick() { media.playClick(); }
    public void playSelect() { media.playTap(); }
    public void playClear() { media.playCheer(); }

    /** Effect number n of MediaController's sound list. */
    public void playEffect(int n) { media.play(n); }
}
