/*
 * Drives a shrinking bar. animateTo(p) starts a repeating task of p / stepSize ticks; each tick
 * lowers progressValue by stepSize, sets percent from the tick count, redraws one segment and
 * reports type 1 with the rounded remainder. On finish it draws the bar at 100 percent and reports
 * type 0 with 0. pause, resume and cancel act on the current task, and getLevel maps percent to 0
 * through 3.
 */
package com.lansanex.ten;

import android.content.Context;
import android.view.View;

import com.lib.view.draw.ViewLine;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.TaskUtil;

import java.util.ArrayList;

public class ProgressLine
{
	public static ProgressLineController create(Context context, View attachto, int streamId)
	{
		return new ProgressLineController(context, attachto, streamId);
	}

	private ProgressLine() {

	}

	static public class ProgressLineController
	{
		Context context;
		ViewLine line;
		LineUpdateListener listener;
		TaskUtil.Task 	animation;
		int steps;
		double progressValue;
		double stepSize = 0.10;
		double percent = 0;


		public interface LineUpdateListener
		{
			void onStep(int type, double value);
		}
		
		private void notifyListener(int type, double value)
		{
			if (listener != null) {
				listener.onStep(type, value);
			}
		}

		private void drawLine()
		{
			int lineWidth = line.getWidth();
			int lineHeight = line.getHeight();



			ViewLine.Segment spread = new ViewLine.Segment(0xFFEF5472, lineHeight);
			spread.setStartX(0);
			// The segment ends at the width minus the elapsed share, so width 200 at percent 25
			// ends at 150, and at 100 it has no length.
			spread.setEndX(lineWidth - (int)(lineWidth * percent / 100.0));
			spread.setStartY(lineHeight / 2);
			spread.setEndY(lineHeight / 2);

			ArrayList<ViewLine.Segment> plots = new ArrayList<>();
			plots.add(spread);
			line.setSegments(plots).redraw();
		}

		private ProgressLineController(Context context, View attachTo, int streamId) {
			this.context = context;
			this.line = attachTo.findViewById(streamId);
		}

		public ProgressLineController cancel() {
			if (animation != null) {
				this.animation.cancel();
			}
			animation = null;
			return this;
		}



		public ProgressLineController setListener(LineUpdateListener callback)
		{
			this.listener = callback;
			return this;
		}



		public ProgressLineController hide()
		{
			line.setVisibility(View.GONE);
			return this;
		}
		public ProgressLineController resume()
		{
			if (animation != null) this.animation.resume();
			return this;
		}
		public ProgressLineController pause()
		{
			if (animation != null) this.animation.pause();
			return this;
		}

		public ProgressLineController animateTo(int p)
		{
			this.progressValue = p;
			// E.g. p 5 gives 50 ticks of 0.1.
			this.steps = (int)(this.progressValue * 1.0 / stepSize);
			// Any running task is cancelled first so that only one task drives the bar.
			if (this.animation != null) {
				this.animation.cancel();
			}
			animation = TaskUtil.repeat(stepSize, steps)
			.start(new TaskUtil.Task.Listener()
					{
						public void onTick(int progress)
						{
							progressValue -= stepSize;
							// Tick 10 of 50 gives percent 20.
							percent = (double) (progress * 100) / steps;
							drawLine();
							notifyListener(1, NumberUtil.of(progressValue).round(1));
						}
						public void onFinish()
						{
							percent = 100;
							progressValue = 0;
							drawLine();
							notifyListener(0, progressValue);
						}
					});

			return this;
		}


		public ProgressLineController show()
		{
			line.show();
			return this;
		}

		public int getLevel()
		{


			int level;
			// Percent 99 or more gives 3, and 70 and 30 both fall through to 1, as does 50.
			if (percent >= 99) {
				level = 3;
			}
			else if (percent > 70) {
				level = 2;
			}
			else if (percent < 30) {
				level = 0;
			}
			else {
				level = 1;
			}


			return level;
		}
	}
}
