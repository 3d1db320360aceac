/*
 * Turns round times into progress values and score records, formats times for display, and moves
 * records between local storage and FireScores. ScoreBoard cannot be instantiated; its create()
 * gives a ScoreController bound to a Context. updateProgress derives a progress value from a time
 * and the best record and writes it through ProgressStore; in mode 0 it also folds the time into
 * the play count and running average and saves the result. loadRanking fetches the best record
 * remotely and passes it to the optional ResultListener. Times are divided by 10 for display.
 */
package com.solvetro.score;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.ScoreData;
import com.comm.fire.FireScores;
import com.lib.with.util.LogUtil;
import com.lib.with.util.NumberUtil;

import java.util.ArrayList;

public class ScoreBoard
{
    /**
     * Labels prepended by formatBestScore and formatTime; the two trailing spaces are part of the
     * shown text.
     */
    public static final String BEST_PREFIX = "Best  ";
    public static final String TIME_PREFIX = "Time  ";


    public static ScoreController create(Context context)
    {
        return new ScoreController(context);
    }


    private ScoreBoard()
    {

    }


    public static class ScoreController
    {
        Context context;

        /**
         * Optional; notifyResult does nothing while it is null.
         */
        ResultListener listener;


        private ScoreController(Context context)
        {
            this.context = context;
        }


        private void notifyResult(int type, ScoreData.Record record)
        {
            if (listener != null)
            {
                listener.onResult(type, record);
            }
        }


        /**
         * Returns this so the call can be chained after create().
         */
        public ScoreController setListener(ResultListener listener)
        {
            this.listener = listener;

            return this;
        }


        /**
         * Runs 100 updates against a fixed record with best 50 and average 70, using times 30 to
         * 129 in mode 1, so progress is written but nothing is saved. Times up to 50 give 100,
         * times 51 to 90 scale down to the floor of 20, and later times give 20.
         */
        public void animateScore()
        {
            ScoreData.Record record = new ScoreData.Record(true);
            record.setAverageTime(70);
            record.setBestTime(50);

            for (int i = 0; i < 100; i ++)
            {
                record.setPlayCount(i + 1);
                int time = 30 + i;

                // A new controller for each step; it has no listener, and updateProgress never
                // notifies one.
                ScoreBoard.create(context).updateProgress(record, time, 1);
            }

        }


        public void saveRecord(ScoreData.Record record)
        {
            if (record != null)
            {
                // Sends key, play count, best and average with a null callback, so the outcome is
                // not observed here. A null record is ignored.
                FireScores.with(context).updateRecord(record.getKey(), record.getPlayCount(), record.getBestTime(), record.getAverageTime(), null);
            }
        }


        public void syncRecords()
        {
            // Uploads every record read from this table, one call per record; an empty table
            // uploads nothing.
            ArrayList<ScoreData.Record> recordList = AppDatabase.with(context).getOfferTable().getAll();

            for (int i = 0; i < recordList.size(); i ++)
            {
                LogUtil.d(recordList.get(i));

                FireScores.with(context).uploadRecord(recordList.get(i).getKey(),
                                recordList.get(i).getPlayCount(),
                                recordList.get(i).getBestTime(),
                                recordList.get(i).getAverageTime(),
                                null);
            }
        }


        public ScoreController self()
        {
            return this;
        }


        public String formatBestScore(ScoreData.Record record)
        {
            if (record == null)
            {
                return BEST_PREFIX + "--";
            }

            String str = "";

            // Above 100 the value is divided by 10 and truncated, so 123 shows as 12. At 100 or
            // below, the tenths value, such as 5.7 for 57, is formatted with NumberUtil.format(1).
            if (record.getBestTime() > 100)
            {
                str = BEST_PREFIX + (int) (record.getBestTime() / 10.0);
            }
            else
            {
                str = BEST_PREFIX + NumberUtil.of(record.getBestTime() / 10.0).format(1);
            }

            return str;
        }


        public String formatTime(int time)
        {
            // -1 means no time and is shown as 0.0 without going through NumberUtil.
            if (time == -1)
            {
                return TIME_PREFIX + "0.0";
            }

            return TIME_PREFIX + NumberUtil.of(time / 10.0).format(1);
        }


        // mode 0 also stores the updated play count and average time
        public void updateProgress(ScoreData.Record best, int time, int mode)
        {
            // With no prior record, progress is pinned at 20 and marked empty; mode 0 saves this
            // time as the first record.
            if (best == null)
            {
                ProgressStore.with(context).setProgress(20).setEmpty(true);
                if (mode == 0)
                {
                    // The first record gets play count 1 and this time as both best and average,
                    // under the id of RecordStore's best entry.
                    FireScores.with(context).updateRecord(RecordStore.with(context).getBest().getId(), 1, time, time, null);
                }
                return;
            }

            // Key and best time carry over; play count and average are filled in only in mode 0,
            // just before saving.
            ScoreData.Record update = new ScoreData.Record(true);
            update.setKey(best.getKey());
            update.setBestTime(best.getBestTime());

            // Maps the gap between average and best onto 50 progress points: best 50 and average
            // 70 give 2.5 per unit. When average equals best this is infinite but unused, because
            // any time above best also exceeds clearTime.
            double grade = 50.0 / (best.getAverageTime() - best.getBestTime());

            int progress = 20;

            // The average pushed past itself by the best's margin: best 50 and average 70 give 90.
            // Slower times earn the floor of 20.
            int clearTime = best.getAverageTime() + (best.getAverageTime() - best.getBestTime());

            // 새 기록이면
            if (time <= best.getBestTime())
            {
                // Beating or equalling the best gives full progress, and the time becomes the stored best.
                ProgressStore.with(context).setProgress(100);
                update.setBestTime(time);
            }
            else
            {
                if (time > clearTime)
                {
                    progress = 20;
                }
                else
                {
                    // With time 60: (90 - 60) * 2.5 = 75. With time 85 the result is 12, which is
                    // raised to 20.
                    progress = (int) ((clearTime - time) * grade);
                    if (progress < 20)
                    {
                        progress = 20;
                    }
                }

                ProgressStore.with(context).setProgress(progress);
            }


            if (mode == 0)
            {
                // Running mean over one more play: with average 70 over 4 plays and time 50, (50 +
                // 280) / 5 = 66, truncated to int.
                int average = (int) ((time + best.getAverageTime() * best.getPlayCount()) / (double) (best.getPlayCount() + 1));

                update.setPlayCount(best.getPlayCount() + 1);
                update.setAverageTime(average);

                saveRecord(update);
            }
        }


        public void loadRanking()
        {
            // Forwards the loaded record as result type 0 without checking suc or err.
            FireScores.with(context).loadBest(RecordStore.with(context).getBest().getId(), new FireScores.Client.BestCallback()
            {
                @Override
                public void onLoaded(boolean suc, int err, ScoreData.Record best)
                {
                    notifyResult(0, best);
                }
            });
        }


        /**
         * Called only from loadRanking, always with type 0.
         */
        public interface ResultListener
        {
            void onResult(int type, ScoreData.Record best);
        }


    }


}
