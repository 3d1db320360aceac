/*
 * Wraps a GridBuilder so that one call builds a rows-by-columns grid in the frame and returns only
 * the cells' ViewBuilders, in row-major order. Each layout call builds a further grid into the
 * same frame, and the returned Frame holds only the list.
 */
package com.lib.view;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

import java.util.ArrayList;

/** Lays out cells in a frame (see {@link GridBuilder}). */
public class FrameFactory {
    private final GridBuilder builder;

    private FrameFactory(GridBuilder builder) {
        this.builder = builder;
    }

    public static FrameFactory build(Context context, ViewGroup root, int frameId, CellStyle style) {
        return new FrameFactory(GridBuilder.create(context, root, frameId, style));
    }

    public Frame layout(int rows, int cols) {
        return new Frame(builder.cells(rows, cols).views);
    }

    public static class Frame {
        public final ArrayList<ViewBuilder> items;

        Frame(ArrayList<ViewBuilder> items) {
            this.items = items;
        }
    }
}
