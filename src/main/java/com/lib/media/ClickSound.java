/*
 * Hooks a view's accessibility delegate so that each click first asks the shared MediaController
 * to play its click sound, which plays only while sound is on. The event is then passed on as
 * usual, and the view's click listener is left untouched.
 */
package com.lib.media;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/**
 * Plays the click sound whenever an added view is clicked, next to whatever click handler the
 * view has (every click sends TYPE_VIEW_CLICKED through the view's accessibility delegate).
 */
public class ClickSound {
    private final Context context;

    private ClickSound(Context context) {
        this.context = context;
    }

    public static ClickSound get(Context context) {
        return new ClickSound(context);
    }

    public ClickSound add(ViewBuilder builder) {
        // A null builder, or a builder without a view, is skipped, and this is still returned for
        // chaining.
        View view = builder == null ? null : builder.getView();
        if (view != null) {
            // A view holds one delegate, so this replaces any delegate set before; adding the same
            // view twice just swaps in a new one.
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void sendAccessibilityEvent(View host, int eventType) {
                    if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) MediaController.get(context).playClick();
                    super.sendAccessibilityEvent(host, eventType);
                }
            });
        }
        return this;
    }

    public ClickSound attach(ViewBuilder builder) {
        return add(builder);
    }
}
