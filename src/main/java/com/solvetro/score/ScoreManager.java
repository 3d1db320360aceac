/*
 * A single process-wide instance holds the application context, the per-slot listener lists and
 * the one save callback, so these outlive any screen that registered them. Saving reads each
 * slot's value from GoldManager and submits it through Leaderboards. When not signed in it only
 * raises the persisted "scoresPending" flag, which flush later turns into a save. reset and
 * handleResult also raise that flag and report the sign-in state. The daily reward is tracked by
 * the day string last stored under "rewardDay".
 */
package com.solvetro.score;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.SparseArray;

import com.lib.google.games.Leaderboards;

import java.util.ArrayList;

/**
 * Sends the score slots of GoldManager to the Play Games leaderboards (board "slot" + n) and
 * hands out one gold reward a day. Status codes: 0 done, 1 not signed in or nothing to send,
 * 2 signed in with scores waiting to be sent (flush sends them).
 */
public class ScoreManager
{
    static final int DAILY_REWARD = 100;

    /**
     * Created lazily under the class lock in get and never cleared.
     */
    private static ScoreManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Maps a slot number to its listeners; the keys also decide which slots besides 0 save
     * submits.
     */
    private final SparseArray<ArrayList<Callbacks.Listener>> listeners = new SparseArray<>();
    private Callbacks.Listener callback;


    private ScoreManager(Context context)
    {
        // The application context is kept so the long-lived instance does not hold on to the
        // activity it was first requested from.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }


    public static synchronized ScoreManager get(Context context)
    {
        if (instance == null)
        {
            instance = new ScoreManager(context);
        }
        return instance;
    }


    public static ScoreManager getInstance(Context context)
    {
        return get(context);
    }


    private Leaderboards boards()
    {
        return Leaderboards.get(context);
    }


    private static String board(int slot)
    {
        return "slot" + slot;
    }


    // listeners -----------------------------------------------------------------

    /**
     * listener hears the status of the slot's board when it changes (sign-in, reset).
     */
    public void addListener(int slot, Callbacks.Listener listener)
    {
        ArrayList<Callbacks.Listener> list = listeners.get(slot);
        if (list == null)
        {
            list = new ArrayList<>();
            listeners.put(slot, list);
        }
        list.add(listener);
    }


    /**
     * callback hears the status of every save.
     */
    public void setCallback(Callbacks.Listener callback)
    {
        // There is one save callback: setting another replaces it, and null stops the reports.
        this.callback = callback;
    }


    private void notifySlot(int slot, int status)
    {
        ArrayList<Callbacks.Listener> list = listeners.get(slot);
        if (list != null)
        {
            // Loops over a copy, so a listener that adds listeners to this slot during the loop
            // does not disturb the iteration.
            for (Callbacks.Listener l : new ArrayList<>(list))
            {
                l.onResult(status);
            }
        }
    }


    // scores --------------------------------------------------------------------

    /**
     * Sends slot 0 and every slot with a listener; without sign-in they wait for flush.
     */
    public void save()
    {
        if (!boards().isSignedIn())
        {
            // The flag is persisted, so waiting scores still go out after a restart once flush
            // runs while signed in.
            prefs.edit().putBoolean("scoresPending", true).apply();
            report(1);
            return;
        }
        // The flag is cleared before the submits, so a failed submit is reported as 1 but not
        // queued again.
        prefs.edit().putBoolean("scoresPending", false).apply();
        // Slot 0 goes first and is skipped in the loop, so it is never sent twice. Each submit
        // reports on its own, so the callback may hear several statuses for one save.
        submit(0);
        for (int i = 0; i < listeners.size(); i++)
        {
            if (listeners.keyAt(i) != 0)
            {
                submit(listeners.keyAt(i));
            }
        }
    }


    private void submit(int slot)
    {
        // The value is read when submit runs, not when the score changed.
        boards().submitScore(board(slot), Leaderboards.PLAYER, GoldManager.get(context).getValue(slot), new Leaderboards.Callback()
        {
            @Override
            public void onResult(boolean ok, int rank, long score)
            {
                report(ok ? 0 : 1);
            }
        });
    }


    private void report(int status)
    {
        if (callback != null)
        {
            callback.onResult(status);
        }
    }


    /**
     * Sends the scores that wait for sending.
     */
    public void flush()
    {
        if (prefs.getBoolean("scoresPending", false))
        {
            save();
        }
    }


    /**
     * Sets the slot's score to value and takes the player's old score off its board.
     */
    public void reset(int slot, int value)
    {
        GoldManager.get(context).setValue(slot, value);
        boards().reset(board(slot), Leaderboards.PLAYER);
        prefs.edit().putBoolean("scoresPending", true).apply();
        // Listeners hear 2 when signed in, so they can flush at once; otherwise 1, and the new
        // value waits for a later save.
        notifySlot(slot, boards().isSignedIn() ? 2 : 1);
    }


    /**
     * A returning screen may have changed the scores: they wait for sending, and the listener
     * hears 2 when signed in (then flush sends them), else 1.
     */
    public void handleResult(int requestCode, Intent data, Callbacks.Listener listener)
    {
        // requestCode and data are not looked at, so every returning screen marks the scores as
        // waiting.
        prefs.edit().putBoolean("scoresPending", true).apply();
        listener.onResult(boards().isSignedIn() ? 2 : 1);
    }


    // leaderboards --------------------------------------------------------------

    public boolean isLeaderboardAvailable()
    {
        return boards().isSignedIn();
    }


    /**
     * Signed in: answers 0 once the player's rank on the slot's board is loaded. Otherwise signs
     * in first and answers 2, and slot listeners hear 2.
     */
    public void showRanking(final int slot, final Session.Callback callback)
    {
        // The sign-in outcome is not checked: 2 is answered whether or not sign-in worked, and no
        // rank is loaded on this path.
        if (!boards().isSignedIn())
        {
            boards().signIn(new Leaderboards.Callback()
            {
                @Override
                public void onResult(boolean ok, int rank, long score)
                {
                    callback.onResult(2);
                    notifySlot(slot, 2);
                }
            });
            return;
        }
        boards().loadRank(board(slot), Leaderboards.PLAYER, new Leaderboards.Callback()
        {
            @Override
            public void onResult(boolean ok, int rank, long score)
            {
                // Answers 0 even when loading failed; the rank and score are not passed on.
                callback.onResult(0);
            }
        });
    }


    /**
     * Answers the player's rank on the score board (0 when unranked).
     */
    public void showLeaderboard(final Callbacks.Listener listener)
    {
        boards().loadRank(board(0), Leaderboards.PLAYER, new Leaderboards.Callback()
        {
            @Override
            public void onResult(boolean ok, int rank, long score)
            {
                // ok is not checked, so the listener gets whatever rank Leaderboards reports.
                listener.onResult(rank);
            }
        });
    }


    // daily reward --------------------------------------------------------------

    private static String today()
    {
        // Year, month and day in eight digits in local time, so a new reward becomes available at
        // local midnight.
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }


    public boolean isRewardReady()
    {
        // Only equality is tested, so any stored day other than today counts as ready.
        return !today().equals(prefs.getString("rewardDay", ""));
    }


    /**
     * Credits the day's gold to the wallet and answers the amount (0 when already taken).
     */
    public void giveReward(Session.Callback callback)
    {
        int gold = 0;
        if (isRewardReady())
        {
            // The day is stored before the gold is credited, so a second call on the same day
            // answers 0.
            prefs.edit().putString("rewardDay", today()).apply();
            ScoreCalculator.get(context).addGold(DAILY_REWARD);
            gold = DAILY_REWARD;
        }
        callback.onResult(gold);
    }


    public static class Callbacks
    {
        public interface Listener
        {
            void onResult(int result);
        }
    }


    public static class Session
    {
        public interface Callback
        {
            void onResult(int result);
        }
    }
}
