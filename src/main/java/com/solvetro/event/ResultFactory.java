/*
 * Prepares and stores a game result through shared singletons. buildData zeroes gold and the
 * calculated total, looks up the layout entry for the current score record's type and level, and
 * sets up progress with 1 and 100. saveResult later reads the stored score, writes its calculated
 * value back and saves the raw score as gold.
 */
package com.solvetro.event;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.LayoutData;
import com.solvetro.alpha.GameState;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ProgressStore;
import com.solvetro.score.ScoreCalculator;
import com.solvetro.score.Scoring;

public class ResultFactory
{
	public static ResultBuilder create(Context c)
	{
		return new ResultBuilder(c);
	}

	public static class ResultBuilder
	{
		Context context;
		ResultCallback callback;
		LayoutData.Entry layoutEntry;

		private void notifyCallback(GameState state)
		{
			if(this.callback != null) this.callback.onResult(state);
		}

		/**
		 * @param c the callback
		 * @return this builder
		 */
		public ResultBuilder setCallback(ResultCallback c)
		{
			this.callback = c;
			return this;
		}

		public void saveResult()
		{
			int score = ProgressStore.getInstance(this.context).getScore();
			// The score is read once here and used twice: its calculated form becomes the stored
			// score, and its unchanged form becomes the gold.
			int calculated = ScoreCalculator.getInstance(this.context).calculate(score);

			ProgressStore.getInstance(this.context).setScore(calculated);
			GoldManager.getInstance(this.context).setGold(score);
			GoldManager.getInstance(this.context).save();

		}

		/**
		 * Resets the counters and loads the layout data for the current record.
		 *
		 * @return this builder
		 */
		public ResultBuilder buildData()
		{
			GoldManager.getInstance(this.context).setGold(0);
			ScoreCalculator.getInstance(this.context).setTotal(0);

			Scoring.ScoreRecord data = Scoring.getInstance(this.context).getRecord();
			// The record is dereferenced directly, so a null record throws here; the entry found
			// is kept in layoutEntry.
			this.layoutEntry = AppDatabase.getInstance(this.context).getLayoutTable().find(data.getType(), data.getLevel());

			ProgressStore.getInstance(this.context).init(1, 100);
			return this;
		}

		/**
		 * Returns false in every case, whatever buildData has loaded.
		 */
		public boolean isReady()
		{
			return false;
		}



		private ResultBuilder(Context c)
		{
			super();
			this.context = c;
		}


		public interface ResultCallback
		{
			void onResult(GameState state);
		}
	}

	private ResultFactory()
	{
		super();
	}
}
