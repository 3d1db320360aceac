/*
 * Animates four shaded boxes and four short lines that grow inward from the chart's top, right,
 * bottom and left edges. startTimer runs a repeating task for maxValue ticks. Each tick calls
 * drawBars with the step number, which rebuilds every shape from the ShapeView's current size and
 * hands the shapes to it for redraw. clear cancels the timer and empties the chart, while hide and
 * makeInvisible only change visibility.
 */
package com.comm.adview;

import android.content.Context;
import android.view.View;

import com.lib.view.draw.ShapeView;
import com.lib.with.util.SizeScaler;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.DimenUtil;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class BarChart {

  public static BarChartView create(Context context, View parent, int viewId) {
    return new BarChartView(context, parent, viewId);
  }

  private BarChart() {}

  public static class BarChartView {
    private Context context;
    TaskUtil.TaskHandle timer;
    private ProgressListener listener;
    /**
     * Fill for every box; each line instead gets its own color from drawBars.
     */
    private int color = 0x22000000;
    private int barWidth;
    /**
     * margin and extent are base sizes that drawBars passes through SizeScaler against the chart's
     * width or height before use.
     */
    private int margin = 60;
    private int extent = 240;
    private int maxValue;
    /**
     * Used both as the interval handed to TaskUtil.repeat and as the divisor that sets maxValue.
     */
    private double scale = 0.01;
    private int segments = 7;
    private ShapeView chart;

    private BarChartView(Context context, View parent, int viewId) {
      this.context = context;
      this.chart = parent.findViewById(viewId);
      barWidth = DimenUtil.of(context).getPixelSize(R.dimen.p60);
      // 7 / 0.01 gives 700, so the timer runs 700 ticks and drawBars reaches the full extent at
      // step 700.
      maxValue = (int) (segments * 1 / scale);
    }

    static void onTimerTick(BarChartView self, int step) {
      self.drawBars(step);
    }

    private void addBottomSegment(
        int color,
        int margin,
        int extent,
        int width,
        int height,
        ArrayList<ShapeView.Line> segments,
        ArrayList<ShapeView.Box> labels) {
      // Vertical line at three quarters of the width, running from extent - margin down to extent;
      // the box covers the full width from the top edge down to extent.
      int x = width * 3 / 4;
      ShapeView.Line segment = new ShapeView.Line(color, barWidth);
      segment.setStartX(x);
      segment.setEndX(x);
      segment.setStartY(extent - margin);
      segment.setEndY(extent);
      segments.add(segment);
      ShapeView.Box label = new ShapeView.Box(this.color);
      label.setLeft(0);
      label.setRight(width);
      label.setTop(0);
      label.setBottom(extent);
      labels.add(label);
    }

    private void addRightSegment(
        int color,
        int margin,
        int extent,
        int width,
        int height,
        ArrayList<ShapeView.Line> segments,
        ArrayList<ShapeView.Box> labels) {
      // Horizontal line at 81% of the height, starting where the box begins (width - extent) and
      // running margin pixels to the right; the box spans from there to the right edge at full
      // height.
      int y = (int) (height * 8.1 / 10.0);
      ShapeView.Line segment = new ShapeView.Line(color, barWidth);
      int left = width - extent;
      segment.setStartX(left);
      segment.setEndX(margin + left);
      segment.setStartY(y);
      segment.setEndY(y);
      segments.add(segment);
      ShapeView.Box label = new ShapeView.Box(this.color);
      label.setLeft(left);
      label.setRight(width);
      label.setTop(0);
      label.setBottom(height);
      labels.add(label);
    }

    private void addTopSegment(
        int color,
        int margin,
        int extent,
        int width,
        int height,
        ArrayList<ShapeView.Line> segments,
        ArrayList<ShapeView.Box> labels) {
      // Horizontal line at 32% of the height, ending at extent; for height 1000, extent 120 and
      // margin 30 it sits at y 320 from x 90 to x 120. The box runs from the left edge to extent.
      int y = (int) (height * 3.2 / 10.0);
      ShapeView.Line segment = new ShapeView.Line(color, barWidth);
      segment.setStartX(extent - margin);
      segment.setEndX(extent);
      segment.setStartY(y);
      segment.setEndY(y);
      segments.add(segment);
      ShapeView.Box label = new ShapeView.Box(this.color);
      label.setLeft(0);
      label.setRight(extent);
      label.setTop(0);
      label.setBottom(height);
      labels.add(label);
    }

    private void addLeftSegment(
        int color,
        int margin,
        int extent,
        int width,
        int height,
        ArrayList<ShapeView.Line> segments,
        ArrayList<ShapeView.Box> labels) {
      // Vertical line at a quarter of the width, starting at height - extent and running margin
      // pixels down; the box spans from that top to the bottom edge across the full width.
      int x = width / 4;
      ShapeView.Line segment = new ShapeView.Line(color, barWidth);
      segment.setStartX(x);
      segment.setEndX(x);
      int top = height - extent;
      segment.setStartY(top);
      segment.setEndY(margin + top);
      segments.add(segment);
      ShapeView.Box label = new ShapeView.Box(this.color);
      label.setLeft(0);
      label.setRight(width);
      label.setTop(top);
      label.setBottom(height);
      labels.add(label);
    }

    // Bar lengths grow with the timer step, up to maxValue.
    private void drawBars(int step) {
      int width = chart.getWidth();
      int height = chart.getHeight();
      // The margin is scaled but not multiplied by step, so each line keeps a fixed length while
      // its position follows the growing extent.
      int margin = SizeScaler.get().scale(width, this.margin);
      // The scaled base extent is multiplied by step / maxValue; for a scaled extent of 480, step
      // 350 gives 480 * 350 / 700 = 240. Top and right use the width-based extent, and bottom and
      // left use the height-based one.
      int extentWidth = (int) ((double) (SizeScaler.get().scale(width, this.extent) * step) / maxValue);
      int extentHeight = (int) ((double) (SizeScaler.get().scale(height, this.extent) * step) / maxValue);
      // New lists are built on every tick, and setShapes replaces the previous frame's shapes.
      ArrayList<ShapeView.Line> segments = new ArrayList<>();
      ArrayList<ShapeView.Box> labels = new ArrayList<>();
      addTopSegment(-1430465040, margin, extentWidth, width, height, segments, labels);
      addRightSegment(-1427246650, margin, extentWidth, width, height, segments, labels);
      addBottomSegment(-1426610141, margin, extentHeight, width, height, segments, labels);
      addLeftSegment(-1426471232, margin, extentHeight, width, height, segments, labels);
      chart
          .setShapes(segments, labels)
          .refresh();
    }

    /**
     * timer is null if startTimer never ran, so only the chart is cleared in that case.
     */
    public BarChartView clear() {
      if (timer != null) {
        timer.cancel();
      }
      chart.clear();
      return this;
    }

    public BarChartView hide() {
      chart.setVisibility(View.GONE);
      return this;
    }

    public BarChartView makeInvisible() {
      chart.setVisibility(View.INVISIBLE);
      return this;
    }

    /**
     * Each call replaces timer with a new task, so clear cancels only the latest one. onFinish is
     * empty, which leaves the last frame drawn.
     */
    public void startTimer() {
      timer = TaskUtil.repeat(scale, maxValue)
          .start(new TaskUtil.TaskHandle.TaskCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(int step) {
              onTimerTick(BarChartView.this, step);
            }
          });
    }

    public void notifyListener(boolean finished, int value) {
      if (listener != null) {
        listener.onProgress(finished, value);
      }
    }

    public interface ProgressListener {
      void onProgress(boolean finished, int value);
    }
  }
}
