/*
 * Holds Element, a view wrapper that builds the content of its first text view from text, line
 * breaks and image pieces. The pieces collect in one spannable buffer that only grows. Each append
 * renders the whole buffer again into a fresh copy in which the placeholder spans are swapped for
 * sized ImageSpans, so the buffer itself never holds drawables and can be drawn at another size
 * later.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Home of {@link Element}, the view wrapper handed to dialog binders.
 */
public class ViewBuilder {

    private ViewBuilder() {
    }

    /**
     * A {@link ViewHelper.ViewBuilder} that can also compose its text from pieces:
     * image(..).text(..).newLine(); each piece shows at once, images at text height until
     * scale(f) redraws them at f times their own size.
     */
    public static class Element extends ViewHelper.ViewBuilder {
        /**
         * A placeholder span that keeps only the resource id; the drawable is loaded and sized
         * anew on every show.
         */
        private static final class Img {
            final int res;

            Img(int res) { this.res = res; }
        }

        /**
         * Nothing here clears it, so pieces from all calls add up.
         */
        private final SpannableStringBuilder parts = new SpannableStringBuilder();

        public Element(Context context, View view) {
            super(context, view);
        }

        public Element title(String text) {
            setText(text);
            return this;
        }

        public Element badge(int drawable) {
            setImage(drawable);
            return this;
        }

        public Element setPrice(String price) {
            setSubText(price);
            return this;
        }

        @Override
        public Element setIcon(int res) {
            super.setIcon(res);
            return this;
        }

        @Override
        public Element setText(String text) {
            super.setText(text);
            return this;
        }

        public Element text(String text) {
            parts.append(text);
            return finish();
        }

        public Element image(int drawable) {
            int start = parts.length();
            // One object replacement character carries each image span.
            parts.append("\uFFFC");
            parts.setSpan(new Img(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return finish();
        }

        public Element newLine() {
            parts.append('\n');
            return finish();
        }

        /** Shows the composed pieces; images are drawn at text height. */
        public Element finish() {
            return show(-1);
        }

        /** Shows the composed pieces; images are drawn at factor times their own size. */
        public Element scale(double factor) {
            return show(factor);
        }

        private Element show(double factor) {
            TextView t = textView(0);
            if (t == null) return this;
            SpannableStringBuilder out = new SpannableStringBuilder(parts);
            // The copy has the same characters, so positions read from parts fit out as well.
            for (Img img : parts.getSpans(0, parts.length(), Img.class)) {
                int s = parts.getSpanStart(img), e = parts.getSpanEnd(img);
                out.removeSpan(img);
                Drawable d = context.getResources().getDrawable(img.res, context.getTheme());
                // E.g. a text size of 42 px makes the image 42 px high; factor 2 on a 30 px high
                // drawable makes it 60.
                int h = factor < 0 ? Math.round(t.getTextSize()) : (int) Math.round(d.getIntrinsicHeight() * factor);
                // Keeps the aspect ratio: a drawable 40 wide and 20 high at h 42 becomes 84 wide;
                // without an intrinsic height it is square.
                int w = d.getIntrinsicHeight() > 0 ? h * d.getIntrinsicWidth() / d.getIntrinsicHeight() : h;
                // At least 1 px each way, so a zero size never reaches the bounds.
                d.setBounds(0, 0, Math.max(1, w), Math.max(1, h));
                out.setSpan(new ImageSpan(d), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            t.setText(out);
            return this;
        }
    }
}
