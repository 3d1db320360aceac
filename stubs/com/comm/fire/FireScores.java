/*
 * Records are saved as "playCount,bestTime,averageTime" text. toRecord gives null for fewer than
 * three fields, so a malformed value reads as missing. uploadRecord reads first and also
 * overwrites on an equal play count; otherwise it answers with the stored value.
 */
package com.comm.fire;

import android.content.Context;

import com.base.data.ScoreData;

import java.util.ArrayList;

/**
 * Stand-in for the Firebase score records: one record per key (play count, best and average
 * time in tenths) at "scores/key" of FireDatabase. loadBest answers the stored record, or null
 * when nothing was written under that key.
 */
public class FireScores {
    private FireScores() {
    }

    public static Client with(Context context) {
        return new Client(context);
    }

    public static class Client {
        private final Context context;

        Client(Context context) {
            this.context = context;
        }

        public void updateRecord(String key, int playCount, int bestTime, int averageTime, FireDatabase.Listener listener) {
            FireDatabase.get(context).write("scores/" + key, playCount + "," + bestTime + "," + averageTime, listener);
        }

        /** Uploads a local record; a stored record with more plays is kept. */
        public void uploadRecord(final String key, final int playCount, final int bestTime, final int averageTime,
                                 final FireDatabase.Listener listener) {
            FireDatabase.get(context).read("scores/" + key, new FireDatabase.Listener() {
                @Override
                public void onResult(boolean found, String value, ArrayList<String> items) {
                    ScoreData.Record old = found ? toRecord(key, value) : null;
                    if (old == null || old.getPlayCount() <= playCount) {
                        updateRecord(key, playCount, bestTime, averageTime, listener);
                    } else if (listener != null) {
                        listener.onResult(true, value, items);
                    }
                }
            });
        }

        public void loadBest(final String key, final BestCallback callback) {
            FireDatabase.get(context).read("scores/" + key, new FireDatabase.Listener() {
                @Override
                public void onResult(boolean found, String value, ArrayList<String> items) {
                    ScoreData.Record record = found ? toRecord(key, value) : null;
                    callback.onLoaded(record != null, record != null ? 0 : 1, record);
                }
            });
        }

        private static ScoreData.Record toRecord(String key, String value) {
            String[] parts = value.split(",");
            if (parts.length < 3) {
                return null;
            }
            ScoreData.Record record = new ScoreData.Record(true);
            record.setKey(key);
            record.setPlayCount((int) FireDatabase.toLong(parts[0]));
            record.setBestTime((int) FireDatabase.toLong(parts[1]));
            record.setAverageTime((int) FireDatabase.toLong(parts[2]));
            return record;
        }

        public interface BestCallback {
            void onLoaded(boolean suc, int err, ScoreData.Record best);
        }
    }
}
