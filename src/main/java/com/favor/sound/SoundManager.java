/*
 * Binds the music and sound toggle views, turns clicks into flipped settings in Prefs, and redraws
 * the toggles from Prefs. The order is bindToggles, then attach, then apply for the first draw. A
 * null toggle is skipped everywhere. getInstance makes a new manager each call, so the bindings
 * belong to that instance.
 */
package com.favor.sound;

import android.content.Context;
import android.widget.Checkable;

import com.lib.media.MediaController;
import com.lib.media.Prefs;
import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** The music and sound switches of the settings dialog, and the click sound. */
public class SoundManager {
    private final Context context;
    private ViewBuilder music, sound;

    private SoundManager(Context context) {
        this.context = context;
    }

    public static SoundManager getInstance(Context context) {
        return new SoundManager(context);
    }

    public SoundManager bindToggles(ViewBuilder music, ViewBuilder sound) {
        this.music = music;
        this.sound = sound;
        return this;
    }

    /** A click on a switch turns its setting over. */
    public SoundManager attach() {
        if (music != null) music.onClick(() -> {
            // The stored value is read and then written, so the view's own state plays no part.
            // For example, with music on, a click stores off and apply then deselects the switch.
            Prefs.of(context).setMusicOn(!Prefs.of(context).isMusicOn());
            playClick();
            apply();
        });
        if (sound != null) sound.onClick(() -> {
            Prefs.of(context).setSoundOn(!Prefs.of(context).isSoundOn());
            playClick();
            apply();
        });
        return this;
    }

    /** Shows each setting as the selected state of its switch, and as its checked state when it has one. */
    public SoundManager apply() {
        // Prefs is read fresh each time, so the toggles follow changes made elsewhere.
        if (music != null) show(music, Prefs.of(context).isMusicOn());
        if (sound != null) show(sound, Prefs.of(context).isSoundOn());
        return this;
    }

    private static void show(ViewBuilder toggle, boolean on) {
        toggle.setSelected(on);
        // Both selected and checked are set, so either kind of switch view shows the setting.
        if (toggle.getView() instanceof Checkable) ((Checkable) toggle.getView()).setChecked(on);
    }

    public void playClick() {
        MediaController.get(context).playClick();
    }
}
