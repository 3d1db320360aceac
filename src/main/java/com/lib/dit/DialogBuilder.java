/*
 * DialogBuilder builds one dialog panel in code when the Builder is made: a white, vertically
 * centred column holding a title, a hidden message and an OK button, padded by 16 converted
 * through DimenUtil. The setters adjust that panel and the window's size and offset. show() puts
 * the panel into a new Dialog each time it is called. with and create both return the same kind of
 * fresh Builder. A positive seconds value closes the shown dialog by itself.
 */
package com.lib.dit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.with.vtil.DimenUtil;

/** A small message dialog built in code: title, message and an OK button, optionally timed. */
public class DialogBuilder {
    private DialogBuilder() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * One panel per Builder, reused by every show() on it.
         */
        private final LinearLayout panel;
        private final TextView title;
        private final TextView message;
        private final Button ok;
        /**
         * Both sizes start as WRAP_CONTENT, so the dialog fits its panel until setSize or
         * forSlideW change them.
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int offset;
        private double seconds;

        Builder(Context context) {
            this.context = context;
            panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setBackgroundColor(Color.WHITE);
            int pad = DimenUtil.of(context).toPx(16);
            panel.setPadding(pad, pad, pad, pad);
            title = text(20);
            title.setGravity(Gravity.CENTER);
            message = text(16);
            message.setGravity(Gravity.CENTER);
            // The message line stays hidden until setMessage gets non-null text.
            message.setVisibility(android.view.View.GONE);
            ok = new Button(context);
            // The button's only action, dismissing, is attached in show().
            ok.setText(android.R.string.ok);
            panel.addView(title);
            panel.addView(message);
            panel.addView(ok);
        }

        private TextView text(int sp) {
            TextView t = new TextView(context);
            t.setTextColor(Color.BLACK);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            return t;
        }

        public Builder hideTitle() {
            title.setVisibility(android.view.View.GONE);
            return this;
        }

        public Builder hideButtons() {
            ok.setVisibility(android.view.View.GONE);
            return this;
        }

        /** Height of the dialog in design pixels (1080-wide screen). */
        public Builder setSize(int size) {
            height = DimenUtil.of(context).scale(size);
            return this;
        }

        /** Vertical offset of the dialog in design pixels. */
        public Builder setOffset(int offset) {
            this.offset = DimenUtil.of(context).scale(offset);
            return this;
        }

        /** Closes the dialog by itself this many seconds after it shows (0 keeps it open). */
        public Builder setSec(double seconds) {
            this.seconds = seconds;
            return this;
        }

        public Builder setScale(double scale) {
            // getTextSize is in pixels, so the new size is set in px. Calls compound: 20 sp scaled
            // by 0.5 twice ends at a quarter of its size.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (title.getTextSize() * scale));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (message.getTextSize() * scale));
            return this;
        }

        public Builder setMessage(String text) {
            message.setText(text);
            // null hides the line; any other text shows it.
            message.setVisibility(text == null ? android.view.View.GONE : android.view.View.VISIBLE);
            return this;
        }

        /** A title with an optional second line. */
        public Builder setTitle(String text, String subtitle) {
            title.setText(text);
            // The subtitle goes to the message line, so a null subtitle hides it.
            return setMessage(subtitle);
        }

        public Builder setContent(String text, String body) {
            return setTitle(text, body);
        }

        public Builder setBackground(int drawableRes) {
            // Replaces the white background colour set in the constructor.
            panel.setBackgroundResource(drawableRes);
            return this;
        }

        /** Spans the screen width. */
        public Builder forSlideW() {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder show() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A view can have only one parent, so a second show() first takes the panel out of the
            // previous dialog.
            if (panel.getParent() instanceof ViewGroup) ((ViewGroup) panel.getParent()).removeView(panel);
            dialog.setContentView(panel);
            // Rebound on every show, so OK dismisses the newest dialog.
            ok.setOnClickListener(v -> dialog.dismiss());
            Window w = dialog.getWindow();
            if (w != null) {
                // A transparent window background means only the panel's own background shows.
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                w.setLayout(width, height);
                WindowManager.LayoutParams p = w.getAttributes();
                // y moves the window from the position its gravity gives it, by the scaled pixels
                // set in setOffset.
                p.y = offset;
                w.setAttributes(p);
            }
            dialog.show();
            // Seconds become milliseconds by truncation: 1.5 gives 1500. Zero or less never
            // schedules a dismiss.
            if (seconds > 0)
                new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, (long) (seconds * 1000));
            // Returns the builder, not the dialog, so callers get no handle to close it
            // themselves.
            return this;
        }
    }
}
