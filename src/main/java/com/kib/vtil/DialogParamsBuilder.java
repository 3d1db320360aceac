/*
 * Collects the size, corners, centring, wrap and shadow settings through chained setters, then
 * newRow turns them into a TextView. The fields are package-private so newRow can read them, and
 * create and build only return this. Sizes pass through px before use.
 */
package com.kib.vtil;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.with.vtil.DimenUtil;

/**
 * Size and look of generated list rows / fly views (sizes in design px of a 1080 px wide screen).
 */
public class DialogParamsBuilder {
    private final Context context;
    /**
     * The defaults are the Android layout constants, which px leaves unscaled.
     */
    int width = ViewGroup.LayoutParams.MATCH_PARENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    int radius;
    boolean centered, wrap, shadow;

    public DialogParamsBuilder(Context context) {
        this.context = context;
    }

    public DialogParamsBuilder create() { return this; }
    public DialogParamsBuilder build() { return this; }

    public DialogParamsBuilder size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public DialogParamsBuilder withSize(int size) { return size(size, size); }

    public DialogParamsBuilder radius(int radius) {
        this.radius = radius;
        return this;
    }

    public DialogParamsBuilder centered() {
        centered = true;
        return this;
    }

    /** The height is a minimum and grows with the content. */
    public DialogParamsBuilder wrap() {
        wrap = true;
        return this;
    }

    public DialogParamsBuilder shadow() {
        shadow = true;
        return this;
    }

    int px(int designPx) {
        // Negative values pass through, so MATCH_PARENT and WRAP_CONTENT keep their meaning. Every
        // other size is scaled by DimenUtil from design px.
        return designPx < 0 ? designPx : DimenUtil.of(context).scale(designPx);
    }

    /** A text row with these params. */
    TextView newRow() {
        TextView t = new TextView(context);
        int h = px(height);
        // With wrap and height 150, the row wraps its content but stays at least px(150) tall.
        // Without wrap, or with a negative height such as WRAP_CONTENT, the height is used as it
        // is.
        t.setLayoutParams(new ViewGroup.LayoutParams(px(width), wrap && h > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : h));
        if (wrap && h > 0) t.setMinHeight(h);
        if (centered) t.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(px(radius));
        // The fill is fully transparent, so only the corner radius and the elevation shadow shape
        // the row.
        bg.setColor(0x00000000);
        t.setBackground(bg);
        // Elevation is 8 design px, scaled like the other sizes.
        if (shadow) t.setElevation(px(8));
        return t;
    }
}
