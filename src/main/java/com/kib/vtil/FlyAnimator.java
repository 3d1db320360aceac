/*
 * Builds a set of image views inside a frame and moves each one with the view property animator.
 * populate adds the views to the frame and keeps two parallel lists, one of view builders and one
 * of Item objects, so item(i) and views().get(i) refer to the same image view. Each Item stores
 * one pending target, set by moveTo or flyTo, and animates only when start() is called. reset
 * cancels the animation and clears that target. When the frame id is not found or is not a
 * ViewGroup, populate adds nothing and both lists stay empty.
 */
package com.kib.vtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kib.util.Scale;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Image views in a frame that move or fly (with scaling) to positions in the frame's coordinates.
 */
public class FlyAnimator {

    /** Seconds a flight lasts. */
    private static final long FLIGHT_MS = 1000;

    private final Context context;
    private final ViewGroup frame;
    /**
     * Builders for the added image views, in the order populate added them; items holds the
     * matching Item at each index.
     */
    private final ArrayList<ViewHelper.ViewBuilder> views = new ArrayList<>();
    private final ArrayList<Item> items = new ArrayList<>();

    public FlyAnimator(Context context, View root, int frameId) {
        this.context = context;
        View f = root == null ? null : root.findViewById(frameId);
        // frame stays null when root is null or the id names a view that is not a group; populate
        // then returns without adding anything.
        this.frame = f instanceof ViewGroup ? (ViewGroup) f : null;
    }

    /** Adds count image views of the params size, spread over rows evenly across the frame. */
    public FlyAnimator populate(int rows, int count, DialogParamsBuilder params) {
        if (frame == null) return this;
        // size is the params width converted to px; every view is a square of that size.
        int size = params.px(params.width);
        // Ceiling division of count by rows, with rows below 1 treated as 1: 10 views in 3 rows
        // gives (10 + 2) / 3 = 4 per row.
        int perRow = Math.max(1, (count + Math.max(1, rows) - 1) / Math.max(1, rows));
        // Takes the larger of the frame's measured width and the screen width, so a frame that has
        // not been laid out yet (width 0) still spreads its views across the screen.
        int width = Math.max(frame.getWidth(), new ScreenInfo(context).width());
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            // Spreads each row's columns from 0 to width - size in equal steps: width 1000, size
            // 100 and 4 per row give steps of 900 / 3 = 300, so margins 0, 300, 600, 900. With one
            // view per row the divisor is clamped to 1 and every margin is 0.
            lp.leftMargin = (i % perRow) * Math.max(0, width - size) / Math.max(1, perRow - 1);
            // Rows stack directly below each other, one view size apart.
            lp.topMargin = (i / perRow) * size;
            frame.addView(iv, lp);
            ViewHelper.ViewBuilder b = ViewHelper.wrap(context, iv);
            views.add(b);
            items.add(new Item(iv));
        }
        return this;
    }

    public FlyAnimator forEachView(Function2<? super Integer, ? super ViewHelper.ViewBuilder, Unit> action) {
        for (int i = 0; i < views.size(); i++) action.invoke(i, views.get(i));
        return this;
    }

    public List<ViewHelper.ViewBuilder> views() {
        return views;
    }

    public Item item(int index) {
        return items.get(index);
    }

    /** One view's pending motion: prepare(), then moveTo/flyTo, then start(). */
    public static class Item {
        private final View view;
        private Runnable onEnd;
        private float x, y, scaleFrom = 1f, scaleTo = 1f;
        private long delayMs, durationMs;
        /**
         * True between moveTo or flyTo and the next start or reset; start does nothing while it is
         * false.
         */
        private boolean pending;

        Item(View view) {
            this.view = view;
        }

        /** Makes the view visible at full opacity. */
        public Item prepare() {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
            return this;
        }

        /** Stops any motion and puts the view back where its layout places it, unscaled. */
        public Item reset() {
            view.animate().cancel();
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1f);
            view.setScaleY(1f);
            pending = false;
            return this;
        }

        public Item onEnd(Runnable block) {
            onEnd = block;
            return this;
        }

        public Item moveTo(double seconds, int x, int y) {
            // Converts seconds to ms with rounding, starts with no delay and keeps scale 1: 0.5
            // seconds gives 500 ms.
            return target(0, Math.round(seconds * 1000), x, y, 1f, 1f);
        }

        public Item flyTo(double delay, Scale scale, int x, int y) {
            // The delay in seconds becomes the start delay, rounded to ms, and the duration is
            // always FLIGHT_MS; scale.from applies at start and scale.to is the end scale.
            return target(Math.round(delay * 1000), FLIGHT_MS, x, y, (float) scale.from, (float) scale.to);
        }

        private Item target(long delayMs, long durationMs, int x, int y, float from, float to) {
            this.delayMs = delayMs;
            this.durationMs = durationMs;
            this.x = x;
            this.y = y;
            this.scaleFrom = from;
            this.scaleTo = to;
            pending = true;
            return this;
        }

        public Item start() {
            if (!pending) return this;
            pending = false;
            // Takes the end action and clears it, so a callback set once runs for only one start;
            // a later start without a new onEnd runs nothing at the end.
            Runnable end = onEnd;
            onEnd = null;
            // The start scale is set at once, before any delay, so the view shows at scaleFrom
            // while it waits.
            view.setScaleX(scaleFrom);
            view.setScaleY(scaleFrom);
            // x and y are absolute positions in the parent's coordinates, not offsets from where
            // the layout places the view.
            view.animate().x(x).y(y).scaleX(scaleTo).scaleY(scaleTo)
                    .setStartDelay(delayMs).setDuration(durationMs)
                    .withEndAction(() -> {
                        if (end != null) end.run();
                    }).start();
            return this;
        }
    }
}
