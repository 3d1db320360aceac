/*
 * Scores sit under "board/player" keys next to the signedIn flag. A player's rank is 1 plus the
 * number of Long scores on that board above theirs, so ties share a rank: against 70 and 70, a 50
 * ranks 3.
 */
package com.lib.google.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for Google Play Games sign-in and leaderboards. Sign-in succeeds at once; each board
 * keeps every player's best submitted score in the SharedPreferences file "play_games"
 * ("board/player" -> score), and a rank is counted from those scores (1 = highest).
 * Answers arrive on the main looper.
 */
public class Leaderboards {
    public interface Callback {
        void onResult(boolean ok, int rank, long score);
    }

    public static final String PLAYER = "me";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final SharedPreferences prefs;

    private Leaderboards(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("play_games", Context.MODE_PRIVATE);
    }

    public static Leaderboards get(Context context) {
        return new Leaderboards(context);
    }

    public boolean isSignedIn() {
        return prefs.getBoolean("signedIn", false);
    }

    public void signIn(Callback callback) {
        prefs.edit().putBoolean("signedIn", true).apply();
        answer(callback, true, 0, 0);
    }

    /** Keeps the higher of the stored and the new score, as Play Games does. */
    public void submitScore(String boardId, String player, long score, Callback callback) {
        if (!isSignedIn()) {
            answer(callback, false, 0, 0);
            return;
        }
        String key = boardId + "/" + player;
        if (!prefs.contains(key) || prefs.getLong(key, 0) < score) {
            prefs.edit().putLong(key, score).apply();
        }
        loadRank(boardId, player, callback);
    }

    /** rank 0 and ok false when the player has no score on the board. */
    public void loadRank(String boardId, String player, Callback callback) {
        String key = boardId + "/" + player;
        if (!isSignedIn() || !prefs.contains(key)) {
            answer(callback, false, 0, 0);
            return;
        }
        long score = prefs.getLong(key, 0);
        int rank = 1;
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(boardId + "/") && e.getValue() instanceof Long && (Long) e.getValue() > score) {
                rank++;
            }
        }
        answer(callback, true, rank, score);
    }

    /** Removes the player's score from the board (the testers' reset). */
    public void reset(String boardId, String player) {
        prefs.edit().remove(boardId + "/" + player).apply();
    }

    private static void answer(final Callback callback, final boolean ok, final int rank, final long score) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(ok, rank, score);
            }
        });
    }
}
