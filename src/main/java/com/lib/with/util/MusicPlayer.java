/*
 * Plays one raw resource as looping music through a Track. start prepares a MediaPlayer in the
 * background and begins playback from the prepared callback. pause and resume act only after that
 * callback has run, and stop releases the player so that the next start prepares a new one.
 */
package com.lib.with.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/** Background music from a raw resource, looping. */
public class MusicPlayer {
    public static Track create(Context context, int rawId) {
        return new Track(context, rawId);
    }

    public static class Track {
        final Context context;
        final int rawId;
        /**
         * Null before start and after stop; prepared is true only while the player exists and has
         * finished preparing.
         */
        MediaPlayer player;
        MediaPlayer.OnPreparedListener listener;
        boolean prepared;

        Track(Context context, int rawId) {
            this.context = context;
            this.rawId = rawId;
        }

        /** Told when the music is ready, after start(). */
        public void setListener(MediaPlayer.OnPreparedListener listener) {
            this.listener = listener;
        }

        /** Prepares the music (once) and plays it when ready; a missing resource plays nothing. */
        public void start() {
            if (player != null) {
                // A second start only resumes, which does nothing until preparation is done.
                resume();
                return;
            }
            // The descriptor closes when the block ends, after setDataSource has read it.
            try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawId)) {
                player = new MediaPlayer();
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                player.setLooping(true);
                // Playback starts here and not after prepareAsync, because the player cannot start
                // before it is prepared.
                player.setOnPreparedListener(mp -> {
                    prepared = true;
                    mp.start();
                    if (listener != null) listener.onPrepared(mp);
                });
                player.prepareAsync();
            } catch (Exception e) {
                // Any failure, such as a missing resource, releases the half-made player and
                // clears the state, so nothing plays.
                stop();
            }
        }

        public void pause() {
            // prepared implies a live player, so isPlaying is never called on null here.
            if (prepared && player.isPlaying()) player.pause();
        }

        public void resume() {
            if (prepared && !player.isPlaying()) player.start();
        }

        public void stop() {
            if (player != null) player.release();
            player = null;
            prepared = false;
        }
    }
}
