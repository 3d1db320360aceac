/*
 * Builds a set of hidden marker images inside one frame view and later takes them out again.
 * create finds the frame under a root, createFrames adds ImageViews to it and wraps each in a
 * ViewHelper.ViewBuilder so callers can show or animate it, and release removes every marker made
 * so far. A null root, or a found view that is not a ViewGroup, gives a holder without a frame;
 * its markers are still made and kept but are never attached.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Marker images added into a frame (e.g. the found-difference circles), hidden until animated.
 */
public class SyllableHelper {

    private SyllableHelper() {
    }

    public static SyllableFrame create(Context context, View root, int frameId) {
        View v = root == null ? null : root.findViewById(frameId);
        return new SyllableFrame(context, v instanceof ViewGroup ? (ViewGroup) v : null);
    }

    public static class SyllableFrame {
        private final Context context;
        private final ViewGroup frame;
        /**
         * Every marker this holder has made, across all createFrames calls, until release empties
         * it.
         */
        private final ArrayList<ViewHelper.ViewBuilder> frames = new ArrayList<>();

        SyllableFrame(Context context, ViewGroup frame) {
            this.context = context;
            this.frame = frame;
        }

        /**
         * Adds count invisible markers of width x height px showing the drawable fitted into a
         * size px square, at the given alpha.
         */
        public ArrayList<ViewHelper.ViewBuilder> createFrames(int count, int size, int drawable, int width, int height, int alpha) {
            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(context);
                iv.setImageResource(drawable);
                iv.setAdjustViewBounds(true);
                iv.setMaxWidth(size);
                iv.setMaxHeight(size);
                iv.setAlpha((float) alpha);
                iv.setVisibility(View.INVISIBLE);
                if (frame != null) frame.addView(iv, new FrameLayout.LayoutParams(width, height));
                frames.add(new ViewHelper.ViewBuilder(context, iv));
            }
            // The copy holds all markers made so far, not just this call's: two calls with count 3
            // return 3 and then 6 wrappers.
            return new ArrayList<>(frames);
        }

        /** Removes the markers from the frame. */
        public void release() {
            for (ViewHelper.ViewBuilder b : frames) b.remove();
            frames.clear();
        }
    }
}
