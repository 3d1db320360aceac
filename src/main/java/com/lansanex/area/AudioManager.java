/*
 * Keeps one shared set of audio controls: background music, a tick sound effect, and on/off
 * toggles for music, sound and vibration whose states live in Prefs. getInstance creates the outer
 * holder and the inner controls once, then only swaps in the latest context. Callers load sounds
 * and bind the three toggle views through initialize. Taps flip the stored flag, start or stop
 * audio to match, and refresh the toggle images. Effect volume is one-shot: setVolume applies to
 * the next effect only.
 */
package com.lansanex.area;

import android.content.Context;
import android.media.MediaPlayer;

import com.lib.media.MediaController;
import com.lib.media.Prefs;
import com.lib.media.ResLookup;
import com.lib.with.util.MusicPlayer;
import com.lib.with.util.SoundEffects;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

public class AudioManager {
    private static AudioManager instance;
    /**
     * Static so every getInstance call returns the same controls; AudioControls is an inner class,
     * which is why an AudioManager instance is created first.
     */
    private static AudioControls controls;

    public class AudioControls {
        private AudioControls(Context context) {
            this.context = context;
            this.imageLookup = ResLookup.of(context);
        }

        Context context;
        MediaController.Session mediaSession;
        SoundEffects.Sound tickSound;
        MusicPlayer.Track bgmPlayer;

        ViewHelper.ViewBuilder musicToggle;
        ViewHelper.ViewBuilder soundToggle;
        ViewHelper.ViewBuilder vibrationToggle;

        ResLookup.Finder imageLookup;

        /**
         * Needs to run before stopAll or releaseSounds, since mediaSession, tickSound and
         * bgmPlayer are set only here.
         */
        public AudioControls loadSounds() {
            mediaSession = MediaController.of(context).getSession();
            tickSound = SoundEffects.load(context, R.raw.ticktok_short);
            bgmPlayer = MusicPlayer.create(context, R.raw.bgm_sw);
            return this;
        }

        public AudioControls initialize(ViewHelper.ViewBuilder musicToggle, ViewHelper.ViewBuilder soundToggle,
                                        ViewHelper.ViewBuilder vibrationToggle) {
            loadSounds();
            bindToggles(musicToggle, soundToggle, vibrationToggle);
            return this;
        }

        private void bindToggles(ViewHelper.ViewBuilder musicToggle, ViewHelper.ViewBuilder soundToggle,
                                 ViewHelper.ViewBuilder vibrationToggle) {
            this.musicToggle = musicToggle;
            this.soundToggle = soundToggle;
            this.vibrationToggle = vibrationToggle;

            musicToggle.setOnClick(() -> onMusicTapped());
            soundToggle.setOnClick(() -> onSoundTapped());
            vibrationToggle.setOnClick(() -> onVibrationTapped());
        }

        private void onMusicTapped() {
            toggleMusic().refreshIcons();
        }

        private void onSoundTapped() {
            toggleSound().refreshIcons();
        }

        private void onVibrationTapped() {
            toggleVibration().refreshIcons();
        }

        /**
         * Level values for the toggle views; 0 or less makes refreshIcons set drawables instead of
         * a level.
         */
        int onLevel;
        int offLevel;

        public AudioControls initializeWithLevels(ViewHelper.ViewBuilder musicToggle, ViewHelper.ViewBuilder soundToggle,
                                                  ViewHelper.ViewBuilder vibrationToggle,
                                                  int onLevel, int offLevel) {
            // Levels are stored after initialize, which does not refresh icons, so they are in
            // place before the first refreshIcons call.
            initialize(musicToggle, soundToggle, vibrationToggle);
            this.onLevel = onLevel;
            this.offLevel = offLevel;
            return this;
        }

        public void pauseBgm() {
            if (bgmPlayer != null) bgmPlayer.pause();
        }

        public AudioControls playBgm() {
            if (isMusicEnabled()) {
                if (bgmPlayer != null) {
                    // The listener set here calls resumeBgm, which checks the music flag again
                    // before resuming.
                    bgmPlayer.setListener(mp1 -> onBgmPrepared(mp1));
                    bgmPlayer.start();
                }

            }
            return this;
        }

        private void onBgmPrepared(MediaPlayer mp) {
            resumeBgm();
        }

        public void resumeBgm() {
            if (isMusicEnabled()) {
                if (bgmPlayer != null) bgmPlayer.resume();
            }
        }

        public void stopBgm() {
            if (bgmPlayer != null) bgmPlayer.stop();
        }

        public AudioControls stopAll() {
            pauseBgm();
            stopAudioSession();
            // Unlike the calls inside stopAudioSession, this release is outside a try, so it needs
            // loadSounds to have run.
            mediaSession.release();
            return this;
        }

        double volume;

        public AudioControls setVolume(double volume) {
            this.volume = volume;
            return this;
        }

        public AudioControls withVolume(double volume) {
            return setVolume(volume);
        }

        /**
         * Plays only when sound is on, but always clears volume to 0 and returns true; after
         * setVolume(0.8) one effect plays at 0.8 and the next at 0 unless volume is set again.
         */
        private boolean playEffect(SoundEffects.Sound sound, int loopCount) {
            if (isSoundEnabled()) sound.play(volume, loopCount);
            volume = 0;
            return true;
        }

        public boolean playTickSound() {
            return playEffect(tickSound, 1);
        }

        public boolean playSoundB() {
            return playEffect(tickSound, 2);
        }

        public boolean playSoundC() {
            return playEffect(tickSound, 0);
        }

        public boolean playSoundD() {
            return playEffect(tickSound, 3);
        }

        public AudioControls restartBgm() {
            resumeBgm();
            return this;
        }

        public void releaseSounds() {
            // Needs loadSounds to have run, as both fields are set only there.
            tickSound.release();
            mediaSession.release();
        }

        public AudioControls refreshIcons() {
            if (musicToggle != null) {
                if (isMusicEnabled()) {
                    // A positive onLevel switches the toggle from a named drawable to setLevel;
                    // with onLevel 2 and music on, the view gets level 2.
                    if (onLevel <= 0)
                        musicToggle.setImage(imageLookup.getDrawableId("dit_music_on"));
                    else
                        musicToggle.setLevel(onLevel);
                } else {
                    if (offLevel <= 0)
                        musicToggle.setImage(imageLookup.getDrawableId("dit_music_off"));
                    else
                        musicToggle.setLevel(offLevel);
                }
            }

            if (soundToggle != null) {
                if (isSoundEnabled()) {
                    if (onLevel <= 0)
                        soundToggle.setImage(imageLookup.getDrawableId("dit_sound_on"));
                    else
                        soundToggle.setLevel(onLevel);
                } else {
                    if (offLevel <= 0)
                        soundToggle.setImage(imageLookup.getDrawableId("dit_sound_off"));
                    else
                        soundToggle.setLevel(offLevel);
                }
            }

            if (vibrationToggle != null) {
                if (isVibrationEnabled()) {
                    // Same rule as above with the test written the other way round: a positive
                    // level wins, otherwise fixed vibration drawables are used.
                    if (onLevel > 0)
                        vibrationToggle.setLevel(onLevel);
                    else
                        vibrationToggle.setImage(R.drawable.dit_vib_on_w);
                } else {
                    if (offLevel > 0)
                        vibrationToggle.setLevel(offLevel);
                    else
                        vibrationToggle.setImage(R.drawable.dit_vib_off_w);
                }
            }

            return this;
        }

        public void stopAudioSession() {
            // Errors here are printed and swallowed, so callers such as setSoundEnabled carry on.
            try {
                tickSound.stopAll().clear().reset();
                mediaSession.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isMusicEnabled() {
            return Prefs.of(context).isMusicOn();
        }

        public boolean isSoundEnabled() {
            return Prefs.of(context).isSoundOn();
        }

        public boolean isVibrationEnabled() {
            return Prefs.of(context).isVibrationOn();
        }

        /**
         * The flag is stored before playBgm, since playBgm reads it back through isMusicEnabled.
         */
        public void setMusicEnabled(boolean enabled) {
            Prefs.of(context).setMusicOn(enabled);
            if (enabled)
                playBgm();
            else
                pauseBgm();
        }

        public AudioControls toggleMusic() {
            setMusicEnabled(!isMusicEnabled());
            return this;
        }

        public void setSoundEnabled(boolean enabled) {
            Prefs.of(context).setSoundOn(enabled);
            // Turning sound off stops the tick sound and media session; turning it on starts
            // nothing.
            if (!enabled) stopAudioSession();
        }

        public AudioControls toggleSound() {
            setSoundEnabled(!isSoundEnabled());
            return this;
        }

        public void setVibrationEnabled(boolean enabled) {
            // Only the stored flag changes; no player is started or stopped.
            Prefs.of(context).setVibrationOn(enabled);
        }

        public AudioControls toggleVibration() {
            setVibrationEnabled(!isVibrationEnabled());
            return this;
        }
    }

    private AudioControls createControls(Context context) {
        return new AudioControls(context);
    }

    public static AudioControls getInstance(Context context) {
        // Creates the holder and controls on first use; each later call only replaces the context,
        // so objects built in loadSounds keep whatever context they got then.
        if (instance == null) instance = new AudioManager();
        if (controls == null) controls = instance.createControls(context);
        controls.context = context;
        return controls;
    }

    private AudioManager() {
    }
}
