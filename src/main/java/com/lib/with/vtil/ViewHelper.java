/*
 * Wraps Android views in a fluent ViewBuilder whose setters return the wrapper and skip their work
 * when there is no view, so a chain keeps going after a failed lookup. Wrappers are made per
 * lookup, so whatever must outlive one wrapper (text, colours, shape parts, tags, values,
 * animations, click counts) lives in a State kept per view in a weak map, and every wrapper of the
 * same view sees the same State. Text goes to the first and second TextViews found depth first in
 * the view's tree, and shape settings are merged by applyShape into one GradientDrawable
 * background. Integer arguments follow conventions: sizes are design pixels scaled by DimenUtil,
 * and colours may be resource ids or colour values.
 */
package com.lib.with.vtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.view.drawnew.TouchArea;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds views by id or name and wraps them in the fluent {@link ViewBuilder}.
 */
public class ViewHelper {

    private ViewHelper() {
    }

    public static ViewBuilder wrap(Context context, View view) {
        // Wraps the given view as it is, without any lookup.
        return new ViewBuilder(context, view);
    }

    public static ViewBuilder find(Context context, View root, int id) {
        // A null root gives a wrapper with no view, on which every setter does nothing.
        return new ViewBuilder(context, root == null ? null : root.findViewById(id));
    }

    public static ViewBuilder find(Context context, View root, String name) {
        // getIdentifier gives 0 when no id has that name, and that 0 is then looked up like any
        // id.
        return find(context, root, idOf(context, name));
    }

    /**
     * This method and all the others down to createNamed are plain other names for find.
     */
    public static ViewBuilder of(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder from(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder create(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder view(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder bind(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder bindGroup(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder bindLayout(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder findContainer(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder findOverlay(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder frame(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder group(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder button(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder text(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder root(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder build(Context context, View root, int id) { return find(context, root, id); }
    public static ViewBuilder createNamed(Context context, View root, String name) { return find(context, root, name); }

    static int idOf(Context context, String name) {
        // Returns 0 when the package has no id of that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Drawable id of a name; a path or file name is reduced to its stem ("dir/a_1.png" -> "a_1"). */
    static int drawableOf(Context context, String name) {
        if (name == null) return 0;
        // Only the part after the last slash counts; the dot test needs dot > 0, so ".bg" stays
        // ".bg" while "a.b.png" becomes "a.b".
        String n = name.substring(name.lastIndexOf('/') + 1);
        int dot = n.lastIndexOf('.');
        if (dot > 0) n = n.substring(0, dot);
        return context.getResources().getIdentifier(n, "drawable", context.getPackageName());
    }

    /** A colour resource id (package 0x7f or 0x01) resolves to its colour; anything else is a colour value. */
    static int colorOf(Context context, int value) {
        // The top byte of a resource id is its package part.
        int pkg = value >>> 24;
        // A non-zero type byte is also needed, so a colour value whose alpha byte is 0x7f or 0x01
        // and whose red byte is non-zero is tried as a resource first; when that lookup fails, the
        // value is used as a colour.
        if ((pkg == 0x7f || pkg == 0x01) && (value & 0x00ff0000) != 0) {
            try {
                return context.getResources().getColor(value, context.getTheme());
            } catch (RuntimeException ignored) {
                return value;
            }
        }
        return value;
    }

    /** Plain size numbers are design px of a 1080 px wide screen, scaled to this screen; negatives (MATCH_PARENT..) stay. */
    static int px(Context context, int designPx) {
        // Negative values such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unscaled.
        return designPx < 0 ? designPx : DimenUtil.of(context).scale(designPx);
    }

    /** What belongs to a view rather than to one wrapper of it (wrappers are made per lookup). */
    static final class State {
        /**
         * intTag -1 means no number tag was set; getInfo reports it as the colour index.
         */
        int clickCount, value, index, level, intTag = -1;
        /**
         * revealed starts true, so a view counts as revealed until prepare is called.
         */
        boolean used, revealed = true, selected, toggle;
        String imageName, text, subText;
        Integer textColor, subTextColor;
        ViewBuilder item, child, back;
        double holdSeconds;
        Runnable afterShow, afterHide;
        Animation showAnim, hideAnim, idleAnim, touchAnim;
        int pressStyle;
        /**
         * cornerRadius -1 means unset, and applyShape sets a radius only at 0 or more; strokeWidth
         * is in screen px after scaling.
         */
        float cornerRadius = -1, strokeWidth;
        Integer strokeColor, fillColor;
    }

    /**
     * Weak keys let a dropped view take its State with it; a lookup of the same view again finds
     * the same State.
     */
    private static final Map<View, State> STATES = new WeakHashMap<>();
    /**
     * Shared by every wrapper that has no view, so values stored through one such wrapper show up
     * in all the others.
     */
    private static final State DETACHED = new State();

    public static class ViewBuilder {

        /** Zero-argument click callback; implement either method. */
        public interface ClickListener {
            /**
             * onClick calls onClicked by default, so implementing either one works; implementing
             * onClick alone replaces the chain.
             */
            default void onClick() { onClicked(); }
            default void onClicked() { }
        }

        public interface OnClick extends ClickListener { }

        public interface ClickAction extends ClickListener { }

        public interface OnLongClick {
            boolean onLongClick();
        }

        public interface OnAnimationEndListener {
            void onAnimationEnd();
        }

        /** Told when an animation ends; returning true plays it once more. */
        public interface AnimationListener {
            /**
             * A true return makes withListener post the same animation to play again.
             */
            boolean onEnd();
        }

        public interface OnTouchArea {
            void onTouch(TouchArea area);
        }

        /** Touch codes: 0 tap, 1 drag released. */
        public interface OnTouchCode {
            void onTouch(int code);
        }

        /** Tap codes: 1 released before the hold time, 2 held at least the hold time; true reveals the view. */
        public interface OnTapType {
            boolean onTap(int type);
        }

        protected final Context context;
        protected final View view;

        public ViewBuilder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        State st() {
            // Wrappers without a view read and write the shared DETACHED state.
            if (view == null) return DETACHED;
            State s = STATES.get(view);
            // Made on first use, so views that never get a setting cost no entry.
            if (s == null) {
                s = new State();
                STATES.put(view, s);
            }
            return s;
        }

        public View getView() { return view; }
        public Context getContext() { return context; }

        // ---- child lookup -------------------------------------------------------------------

        TextView textView(int n) {
            // Searched afresh on every call, depth first with the view itself first; e.g. a title
            // above a subtitle gives 0 the title and 1 the subtitle. Buttons and EditTexts are
            // TextViews too and count.
            ArrayList<TextView> out = new ArrayList<>();
            collect(view, TextView.class, out);
            return n < out.size() ? out.get(n) : null;
        }

        ImageView imageView() {
            ArrayList<ImageView> out = new ArrayList<>();
            collect(view, ImageView.class, out);
            return out.isEmpty() ? null : out.get(0);
        }

        private static <T extends View> void collect(View v, Class<T> type, ArrayList<T> out) {
            if (v == null) return;
            // A matching group still has its children searched.
            if (type.isInstance(v)) out.add(type.cast(v));
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
            }
        }

        public ViewGroup getFrame() { return view instanceof ViewGroup ? (ViewGroup) view : null; }
        public EditText getEditText() {
            ArrayList<EditText> out = new ArrayList<>();
            collect(view, EditText.class, out);
            // The first EditText in the same depth-first order, or null.
            return out.isEmpty() ? null : out.get(0);
        }

        // ---- text -----------------------------------------------------------------------------

        public ViewBuilder setText(String text) {
            // Stored before rendering, so later renders, such as after setSubText, keep showing
            // it.
            st().text = text;
            return renderText();
        }

        /** A number is shown as its digits; an image resource id shows its image above the text. */
        public ViewBuilder setText(int number) { return isImage(number) ? textImage(1, number) : setText(String.valueOf(number)); }

        private boolean isImage(int id) {
            // Only ids of the app's own package are tried as images; every other number is shown
            // as text.
            if ((id >>> 24) != 0x7f) return false;
            try {
                return "drawable".equals(context.getResources().getResourceTypeName(id));
            } catch (android.content.res.Resources.NotFoundException e) {
                return false;
            }
        }

        /** An image beside the first text view: 0 before the text, 1 above it, 2 after it. */
        private ViewBuilder textImage(int side, int id) {
            TextView t = textView(0);
            if (t == null) return this;
            // The array is start, top, end, bottom; only the chosen side is replaced and the
            // others stay.
            Drawable[] d = t.getCompoundDrawablesRelative();
            d[side] = context.getDrawable(id);
            t.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
            return this;
        }

        public ViewBuilder setTitle(String text) { return setText(text); }
        public ViewBuilder forText(String text) { return setText(text); }
        /**
         * The number goes to the sub text, not the main text.
         */
        public ViewBuilder setNumber(int number) { return setSubText(String.valueOf(number)); }

        public ViewBuilder setSubText(String text) {
            st().subText = text;
            return renderText();
        }
        public ViewBuilder setSubtext(String text) { return setSubText(text); }
        public ViewBuilder setSubtitle(String text) { return setSubText(text); }
        public ViewBuilder forSubText(String text) { return setSubText(text); }
        public ViewBuilder setCaption(String text) { return setSubText(text); }
        public ViewBuilder setLabel(String text) { return setSubText(text); }
        public ViewBuilder setAltText(String text) { return setSubText(text); }
        /**
         * An image id goes before the text (side 0); any other number becomes the sub text.
         */
        public ViewBuilder setAltText(int number) { return isImage(number) ? textImage(0, number) : setAltText(String.valueOf(number)); }

        /** Text of the third text view (e.g. a corner value). */
        public ViewBuilder setRightText(String text) {
            // The third text view in depth-first order; with fewer than three, nothing changes.
            TextView t = textView(2);
            if (t != null) t.setText(text);
            return this;
        }
        /**
         * An image id goes after the text (side 2); any other number becomes the right text.
         */
        public ViewBuilder setRightText(int number) { return isImage(number) ? textImage(2, number) : setRightText(String.valueOf(number)); }

        /** Re-applies text and sub text; a single text view shows the sub text on a second line. */
        public ViewBuilder commit() { return renderText(); }

        /**
         * With two text views each gets its own value, and a value never set leaves its view as it
         * is; with one text view both values are joined.
         */
        ViewBuilder renderText() {
            State s = st();
            TextView main = textView(0), sub = textView(1);
            if (main == null) return this;
            // With a single text view and only a sub text set, text is "" so the sub text alone
            // shows; e.g. text "A" and sub text "B" give "A\nB". With neither set, the view keeps
            // its text.
            String text = s.text != null ? s.text : (sub == null && s.subText != null ? "" : null);
            if (sub != null) {
                if (s.text != null) main.setText(s.text);
                if (s.subText != null) sub.setText(s.subText);
            } else if (text != null) {
                main.setText(TextUtils.isEmpty(s.subText) ? text
                        : (text.isEmpty() ? s.subText : text + "\n" + s.subText));
            }
            // Colours are put back on each render, so setting text again keeps the chosen colours.
            if (s.textColor != null) main.setTextColor(s.textColor);
            if (sub != null && s.subTextColor != null) sub.setTextColor(s.subTextColor);
            return this;
        }

        public String getText() {
            TextView t = textView(0);
            // Without any TextView the stored text is returned, so the value is still there.
            return t == null ? st().text : t.getText().toString();
        }

        public String text() { return getText(); }

        public ViewBuilder setHint(String hint) {
            TextView t = textView(0);
            if (t != null) t.setHint(hint);
            return this;
        }

        public ViewBuilder setTextColor(int color) {
            // The colour is resolved once and stored as a colour value, not as a resource id.
            st().textColor = colorOf(context, color);
            return renderText();
        }
        public ViewBuilder setTextColorRes(int color) { return setTextColor(color); }
        public ViewBuilder forTextColor(int color) { return setTextColor(color); }

        public ViewBuilder forSubTextColor(int color) {
            // Applied only when a second text view exists.
            st().subTextColor = colorOf(context, color);
            return renderText();
        }

        public ViewBuilder setHintTextColor(int color) {
            TextView t = textView(0);
            if (t != null) t.setHintTextColor(colorOf(context, color));
            return this;
        }

        public ViewBuilder setTextSize(int size) {
            TextView t = textView(0);
            // The size is design px scaled to the screen, applied as raw px.
            if (t != null) t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px(context, size));
            return this;
        }
        public ViewBuilder setSize(int size) { return setTextSize(size); }

        /** A style resource is applied as text appearance; a small number is a Typeface style. */
        public ViewBuilder setTextStyle(int style) {
            TextView t = textView(0);
            if (t == null) return this;
            // The appearance brings its own colour, so the stored colour is dropped; otherwise the
            // next render would paint over it.
            if ((style >>> 24) == 0x7f) { t.setTextAppearance(style); st().textColor = null; }
            else t.setTypeface(t.getTypeface(), style);
            return this;
        }
        public ViewBuilder bold() { return setTextStyle(Typeface.BOLD); }
        public ViewBuilder setBold() { return bold(); }
        public ViewBuilder boldText() { return bold(); }

        public ViewBuilder setTypeface(Typeface typeface) {
            TextView t = textView(0);
            // A null typeface changes nothing.
            if (t != null && typeface != null) t.setTypeface(typeface);
            return this;
        }
        public ViewBuilder setHintTypeface(Typeface typeface) {
            TextView t = textView(0);
            if (t instanceof EditText && typeface != null) t.setTypeface(typeface);
            return this;
        }

        public ViewBuilder setGravity(int gravity) {
            TextView t = textView(0);
            // Without any TextView, only a LinearLayout or RelativeLayout takes the gravity
            // itself.
            if (t != null) t.setGravity(gravity);
            else if (view instanceof android.widget.LinearLayout) ((android.widget.LinearLayout) view).setGravity(gravity);
            else if (view instanceof android.widget.RelativeLayout) ((android.widget.RelativeLayout) view).setGravity(gravity);
            return this;
        }
        public ViewBuilder centered() { return setGravity(android.view.Gravity.CENTER); }
        public ViewBuilder centerText() { return centered(); }
        public ViewBuilder setCenter() { return centered(); }

        /** The app's label look: bold with a drop shadow. */
        public ViewBuilder styleText() { return bold().shadow(); }

        public ViewBuilder asText() { return this; }
        public ViewBuilder asHintView() { return clickable(); }

        public ViewBuilder shadow() {
            TextView t = textView(0);
            // A 4 px blur, shifted 2 px right and down, in semi-transparent black.
            if (t != null) t.setShadowLayer(4f, 2f, 2f, 0x88000000);
            return this;
        }

        public ViewBuilder setMultiline() {
            TextView t = textView(0);
            if (t != null) t.setSingleLine(false);
            return this;
        }

        // ---- images and backgrounds ------------------------------------------------------------

        public ViewBuilder setImage(int res) {
            ImageView iv = imageView();
            // With no ImageView in the tree, the resource becomes the view's background.
            if (iv != null) iv.setImageResource(res);
            else if (view != null) view.setBackgroundResource(res);
            return this;
        }

        public ViewBuilder setImage(String name) {
            // The name is stored even when no drawable matches, so getInfo still reports it.
            st().imageName = name;
            int res = drawableOf(context, name);
            return res != 0 ? setImage(res) : this;
        }
        public ViewBuilder setImageName(String name) { return setImage(name); }
        public ViewBuilder loadImage(String name) { return setImage(name); }
        public ViewBuilder imageName(String name) { return setImage(name); }
        public ViewBuilder forImage(String name) { return setImage(name); }

        /**
         * Shows an image from a file path; a path that is no local file (e.g. a URL) is shown by the
         * drawable of its file stem when one exists, otherwise the current image is kept when
         * keepPlaceholder is set and cleared when not.
         */
        public ViewBuilder setImage(String path, boolean keepPlaceholder) {
            st().imageName = path;
            ImageView iv = imageView();
            // A readable local file comes first; decodeFile gives null for a file it cannot
            // decode, which falls through to the name lookup.
            if (path != null && new File(path).isFile()) {
                android.graphics.Bitmap bm = BitmapFactory.decodeFile(path);
                if (bm != null) {
                    if (iv != null) iv.setImageBitmap(bm);
                    else if (view != null) view.setBackground(new android.graphics.drawable.BitmapDrawable(context.getResources(), bm));
                    return this;
                }
            }
            // E.g. a remote path ending in /star.png tries the drawable named star.
            int res = drawableOf(context, path);
            if (res != 0) return setImage(res);
            // Nothing found: the ImageView is emptied only when the placeholder is not kept.
            if (!keepPlaceholder && iv != null) iv.setImageDrawable(null);
            return this;
        }
        public ViewBuilder setImageFromPath(String path, boolean keepPlaceholder) { return setImage(path, keepPlaceholder); }

        public ViewBuilder setIcon(int res) {
            ImageView iv = imageView();
            if (iv != null) {
                iv.setImageResource(res);
            } else {
                TextView t = textView(0);
                // Without an ImageView, the icon goes at the start of the first text view,
                // replacing its other compound drawables.
                if (t != null) t.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
            }
            return this;
        }

        public ViewBuilder setIconName(String name) {
            int res = drawableOf(context, name);
            return res != 0 ? setIcon(res) : this;
        }

        public ViewBuilder setPressedImage(int res) {
            ImageView iv = imageView();
            if (iv == null) return this;
            android.graphics.drawable.StateListDrawable sl = new android.graphics.drawable.StateListDrawable();
            // StateListDrawable uses the first matching state set, and the empty set matches
            // everything, so the pressed image must be added first.
            sl.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(res, context.getTheme()));
            Drawable normal = iv.getDrawable();
            // With no current image, nothing is added for the normal state.
            if (normal != null) sl.addState(new int[]{}, normal);
            iv.setImageDrawable(sl);
            return this;
        }

        public ViewBuilder setLevel(int level) {
            st().level = level;
            ImageView iv = imageView();
            // With no ImageView the level goes to the background, if there is one.
            if (iv != null) iv.setImageLevel(level);
            else if (view != null && view.getBackground() != null) view.getBackground().setLevel(level);
            return this;
        }

        public ViewBuilder setBackground(int res) {
            // Replaces the whole background, so shape settings made before are lost until
            // applyShape runs again.
            if (view != null) view.setBackgroundResource(res);
            return this;
        }
        public ViewBuilder setBackgroundResource(int res) { return setBackground(res); }
        public ViewBuilder setBackgroundRes(int res) { return setBackground(res); }
        public ViewBuilder setBackgroundImage(int res) { return setBackground(res); }
        public ViewBuilder setBg(int res) { return setBackground(res); }
        public ViewBuilder background(int res) { return setBackground(res); }

        public ViewBuilder setBackgroundName(String name) {
            int res = drawableOf(context, name);
            return res != 0 ? setBackground(res) : this;
        }

        /** The named drawable becomes the background shape; a colour set before or after tints it. */
        public ViewBuilder setShapeName(String name) {
            setBackgroundName(name);
            State s = st();
            // A colour stored earlier tints the new background here; mutate keeps other users of
            // the same drawable untinted.
            if (s.fillColor != null && view != null && view.getBackground() != null) view.getBackground().mutate().setTint(s.fillColor);
            return this;
        }

        public ViewBuilder setBackgroundColor(int color) {
            if (view != null) view.setBackgroundColor(colorOf(context, color));
            return this;
        }

        /** Fills the view's shape with a colour (resource id or value), keeping radius and stroke. */
        public ViewBuilder setColor(int color) {
            // Stored so that later radius and stroke calls keep the fill.
            st().fillColor = colorOf(context, color);
            return applyShape();
        }
        public ViewBuilder setColorRes(int color) { return setColor(color); }

        public ViewBuilder setCornerRadius(int radius) {
            // Scaled like any size; 0 is a real value and gives square corners.
            st().cornerRadius = px(context, radius);
            return applyShape();
        }
        public ViewBuilder setRadius(int radius) { return setCornerRadius(radius); }

        public ViewBuilder setStrokeColor(int color) {
            st().strokeColor = colorOf(context, color);
            return applyShape();
        }

        /** Border width of the view's shape. */
        public ViewBuilder setStrokeWidth(int width) {
            // Used by applyShape only once a stroke colour is set.
            st().strokeWidth = px(context, width);
            return applyShape();
        }

        ViewBuilder applyShape() {
            if (view == null) return this;
            State s = st();
            Drawable bg = view.getBackground();
            // A background that is not a shape and has no radius or stroke set is only tinted, so
            // an image background keeps its picture.
            if (bg != null && !(bg instanceof GradientDrawable) && s.cornerRadius < 0 && s.strokeColor == null) {
                if (s.fillColor != null) bg.mutate().setTint(s.fillColor);
                return this;
            }
            // An existing shape is edited after mutate; any other background is replaced by a new
            // shape, so e.g. a radius on an image background loses the image.
            GradientDrawable g = bg instanceof GradientDrawable ? (GradientDrawable) bg.mutate() : new GradientDrawable();
            if (s.fillColor != null) g.setColor(s.fillColor);
            if (s.cornerRadius >= 0) g.setCornerRadius(s.cornerRadius);
            // The stroke is at least 1 px, so a colour alone still draws a border.
            if (s.strokeColor != null) g.setStroke(Math.max(1, Math.round(s.strokeWidth)), s.strokeColor);
            view.setBackground(g);
            return this;
        }

        public ViewBuilder setElevation(int elevation) {
            // Scaled like other sizes and applied as px.
            if (view != null) view.setElevation(px(context, elevation));
            return this;
        }

        public ViewBuilder setForeground(int res) {
            // Replaces any foreground the view had.
            if (view != null) view.setForeground(context.getResources().getDrawable(res, context.getTheme()));
            return this;
        }

        /** The overlay is the image drawn over the view's content. */
        public ViewBuilder setOverlay(int res) { return setForeground(res); }

        /** The frame is the view's background drawable. */
        public ViewBuilder setFrame(int res) { return setBackground(res); }

        public ViewBuilder setOpacity(double alpha) {
            // The value goes to setAlpha unchanged; 1 is fully opaque.
            if (view != null) view.setAlpha((float) alpha);
            return this;
        }

        // ---- size, margin, padding, position -------------------------------------------------

        ViewGroup.LayoutParams params() {
            // A view without params gets wrap-content margin params, which only take hold when the
            // caller sets them back on the view.
            ViewGroup.LayoutParams p = view.getLayoutParams();
            if (p == null) p = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return p;
        }

        public ViewBuilder setWidth(int width) {
            if (view == null) return this;
            ViewGroup.LayoutParams p = params();
            // Negative constants such as MATCH_PARENT pass through px unscaled.
            p.width = px(context, width);
            view.setLayoutParams(p);
            return this;
        }
        public ViewBuilder width(int width) { return setWidth(width); }

        public ViewBuilder setHeight(int height) {
            if (view == null) return this;
            ViewGroup.LayoutParams p = params();
            p.height = px(context, height);
            view.setLayoutParams(p);
            return this;
        }

        public ViewBuilder fillWidth() { return setWidth(ViewGroup.LayoutParams.MATCH_PARENT); }

        public ViewBuilder wrapContent() {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            return setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public ViewBuilder setMargin(int margin) {
            if (view == null) return this;
            ViewGroup.LayoutParams p = params();
            if (p instanceof ViewGroup.MarginLayoutParams) {
                // Only margin-aware params take margins; for others the call does nothing.
                int m = px(context, margin);
                ((ViewGroup.MarginLayoutParams) p).setMargins(m, m, m, m);
                view.setLayoutParams(p);
            }
            return this;
        }

        public ViewBuilder setPadding(int padding) {
            // One value is scaled as a design size, while the four-value form below takes screen
            // px as given.
            int p = px(context, padding);
            return setPadding(p, p, p, p);
        }

        /** Padding in px. */
        public ViewBuilder setPadding(int left, int top, int right, int bottom) {
            if (view != null) view.setPadding(left, top, right, bottom);
            return this;
        }

        public int getWidth() { return view == null ? 0 : view.getWidth(); }
        public int getHeight() { return view == null ? 0 : view.getHeight(); }
        public int getHalfWidth() { return getWidth() / 2; }
        public int getHalfHeight() { return getHeight() / 2; }
        /**
         * Half of the larger side; e.g. 120 by 80 gives 60.
         */
        public int getHalfSize() { return Math.max(getWidth(), getHeight()) / 2; }

        /**
         * Position in the parent, including translation, rounded to whole px.
         */
        public int getPosX() { return view == null ? 0 : Math.round(view.getX()); }
        public int getPosY() { return view == null ? 0 : Math.round(view.getY()); }

        public ViewBuilder setPosX(int x) {
            if (view != null) view.setX(x);
            return this;
        }
        public ViewBuilder setPosY(int y) {
            if (view != null) view.setY(y);
            return this;
        }

        /** Centre of the view in screen coordinates. */
        public Geometry.Point getCenter() {
            Geometry.Bounds b = getBounds();
            // Integer division; e.g. left 10 and right 21 give x 15.
            return new Geometry.Point((b.left + b.right) / 2, (b.top + b.bottom) / 2);
        }

        /** Bounds of the view in screen coordinates. */
        public Geometry.Bounds getBounds() {
            if (view == null) return new Geometry.Bounds(0, 0, 0, 0);
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            return new Geometry.Bounds(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
        }

        public ViewBuilder bringToFront() {
            if (view != null) view.bringToFront();
            return this;
        }

        // ---- visibility ------------------------------------------------------------------------

        public ViewBuilder show() {
            if (view == null) return this;
            // The show animation plays only when the view was not visible before, so a repeated
            // show does not play it again.
            boolean wasShown = view.getVisibility() == View.VISIBLE;
            view.setVisibility(View.VISIBLE);
            State s = st();
            if (!wasShown && s.showAnim != null) view.startAnimation(s.showAnim);
            // The idle animation starts unless it is already the running one.
            if (s.idleAnim != null && s.idleAnim != view.getAnimation()) view.startAnimation(s.idleAnim);
            return this;
        }

        public ViewBuilder hide() {
            if (view == null) return this;
            State s = st();
            // The hide animation plays only on a visible view; the view turns invisible when it
            // ends, otherwise at once.
            if (s.hideAnim != null && view.getVisibility() == View.VISIBLE) {
                Animation a = s.hideAnim;
                a.setAnimationListener(new EndListener(() -> view.setVisibility(View.INVISIBLE)));
                view.startAnimation(a);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
            return this;
        }
        public ViewBuilder setInvisible() { return hide(); }

        public ViewBuilder gone() {
            // Gone also takes the view out of layout, unlike hide.
            if (view != null) view.setVisibility(View.GONE);
            return this;
        }
        public ViewBuilder collapse() { return gone(); }
        public ViewBuilder forGone() { return gone(); }


        /** With true the view hides itself 1.5 s after this call. */
        public ViewBuilder setAutoHide(boolean autoHide) {
            // Goes through hide(), so a hide animation set for the view plays too.
            if (autoHide && view != null) view.postDelayed(this::hide, 1500);
            return this;
        }

        public boolean isShown() { return view != null && view.getVisibility() == View.VISIBLE; }

        /** A tap on the view asks to show what it stands for (e.g. a hint): the block runs. */
        public ViewBuilder onShow(Runnable block) {
            // Registered as the view's click action, so it replaces any earlier click callback.
            return onClick(block);
        }

        public ViewBuilder remove() {
            // A view without a parent group stays as it is.
            if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return this;
        }

        public ViewBuilder setEnabled(boolean enabled) {
            if (view != null) view.setEnabled(enabled);
            return this;
        }

        public ViewBuilder setSelected(boolean selected) {
            st().selected = selected;
            // Kept in the State too, for wrappers that have no view.
            if (view != null) view.setSelected(selected);
            return this;
        }

        /**
         * The view's own state counts; the stored flag is read only without a view.
         */
        public boolean isSelected() { return view != null ? view.isSelected() : st().selected; }

        /** Each click (also with a click callback set later) flips the selected state. */
        public ViewBuilder asToggle() {
            st().toggle = true;
            // An empty action makes the view clickable; the toggle flag is read inside every click
            // listener, so a later onClick keeps the flipping.
            return onClick(() -> { });
        }

        /** Content not yet revealed, seen faded (alpha 0.5) until reveal() brings it in. */
        public ViewBuilder prepare() {
            st().revealed = false;
            // Only the alpha changes; visibility stays as it was.
            if (view != null) view.setAlpha(0.5f);
            return this;
        }

        public ViewBuilder reveal() {
            st().revealed = true;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                // Fades from the current alpha to full over 250 ms.
                view.animate().alpha(1f).setDuration(250).start();
            }
            return this;
        }

        public boolean isRevealed() { return st().revealed; }

        /** Back to the plain state: animation stopped, no translation, scale 1, full alpha. */
        public ViewBuilder reset() {
            // Stops running animations first, so none of them pulls the view back afterwards.
            stopAnimation();
            if (view != null) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setRotation(0);
                view.setAlpha(1);
            }
            st().revealed = true;
            return this;
        }

        // ---- fade helpers and timed appear/disappear -----------------------------------------

        public ViewBuilder fadeIn(double delay, double duration) {
            if (view == null) return this;
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            // Alpha starts at 0 so it always fades from nothing; seconds are truncated to ms, e.g.
            // 0.3 and 0.5 give 300 and 500.
            view.animate().alpha(1f).setStartDelay((long) (delay * 1000)).setDuration((long) (duration * 1000)).start();
            return this;
        }
        public ViewBuilder fade(double delay, double duration) { return fadeIn(delay, duration); }

        public ViewBuilder afterShow(Runnable block) {
            st().afterShow = block;
            return this;
        }
        public ViewBuilder afterHide(Runnable block) {
            st().afterHide = block;
            return this;
        }
        public ViewBuilder holdFor(double seconds) {
            st().holdSeconds = seconds;
            return this;
        }

        /** Fades in, waits holdFor seconds, then runs afterShow. */
        public ViewBuilder appear() {
            if (view == null) return this;
            State s = st();
            // Read now, so later afterShow or holdFor calls do not change this run.
            Runnable after = s.afterShow;
            long hold = (long) (s.holdSeconds * 1000);
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setStartDelay(0).setDuration(300).withEndAction(() -> {
                // The hold counts from the end of the 300 ms fade; e.g. holdFor(2) runs afterShow
                // 2.3 s after appear.
                if (after != null) view.postDelayed(after, hold);
            }).start();
            return this;
        }

        /** Fades out, makes the view gone, then runs afterHide. */
        public ViewBuilder disappear() {
            if (view == null) return this;
            Runnable after = st().afterHide;
            view.animate().alpha(0f).setStartDelay(0).setDuration(300).withEndAction(() -> {
                view.setVisibility(View.GONE);
                // Alpha is restored after the view is gone, so a later show appears opaque.
                view.setAlpha(1f);
                if (after != null) after.run();
            }).start();
            return this;
        }

        public ViewBuilder post(Runnable block) {
            // Without a view the block runs on the main thread through a new Handler.
            if (view != null) view.post(block);
            else new Handler(Looper.getMainLooper()).post(block);
            return this;
        }

        public ViewBuilder runIf(boolean condition, Runnable block) {
            if (condition) block.run();
            return this;
        }

        // ---- clicks and touches ----------------------------------------------------------------

        public ViewBuilder onClick(Runnable block) {
            if (view != null) {
                // Only one click listener exists per view, so this replaces any earlier one.
                view.setClickable(true);
                view.setOnClickListener(v -> {
                    // State is read at click time, so asToggle and setTouchAnimation called later
                    // still take effect.
                    State s = st();
                    if (s.toggle) v.setSelected(!v.isSelected());
                    if (s.touchAnim != null) v.startAnimation(s.touchAnim);
                    block.run();
                });
            }
            return this;
        }

        /**
         * Goes through the listener's default onClick, so either method can be implemented.
         */
        public ViewBuilder onClick(ClickListener l) { return onClick((Runnable) l::onClick); }
        public ViewBuilder setOnClick(ClickListener l) { return onClick(l); }
        public ViewBuilder setOnClick(Runnable block) { return onClick(block); }
        public ViewBuilder setOnTap(ClickListener l) { return onClick(l); }
        public ViewBuilder onTap(Runnable block) { return onClick(block); }
        public ViewBuilder setOnPress(ClickListener l) { return onClick(l); }
        public ViewBuilder onPress(ClickListener l) { return onClick(l); }
        public ViewBuilder forClick(Runnable block) { return onClick(block); }

        /** Registers the click only when condition holds (read now, not at click time). */
        public ViewBuilder onClickWhen(boolean condition, Runnable block) {
            // The condition is read once here; a false one leaves any earlier click listener in
            // place.
            return condition ? onClick(block) : this;
        }

        public ViewBuilder setOnLongClick(OnLongClick l) {
            // The listener's result tells Android whether the long click was consumed.
            if (view != null) view.setOnLongClickListener(v -> l.onLongClick());
            return this;
        }

        public ViewBuilder onLongClick(Runnable block) {
            return setOnLongClick(() -> {
                block.run();
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }

        public ViewBuilder onLongPress(ClickListener l) { return onLongClick(l::onClick); }

        public ViewBuilder countClick() {
            // Counts only when called; clicks themselves never count.
            st().clickCount++;
            return this;
        }

        public int clickCount() { return st().clickCount; }

        public ViewBuilder clickable() {
            if (view != null) view.setClickable(true);
            return this;
        }

        public ViewBuilder asButton() { return clickable(); }

        public ViewBuilder pressable() { return setPressStyle(1); }

        /** A press style above 0 dims the view while it is pressed. */
        @SuppressLint("ClickableViewAccessibility")
        public ViewBuilder setPressStyle(int style) {
            // Stored even without a view.
            st().pressStyle = style;
            if (view == null) return this;
            view.setClickable(true);
            if (style > 0) {
                // Each view has one touch listener, so this replaces one set by onTouch, setOnTap
                // or setOnTouch, and style 0 removes it.
                view.setOnTouchListener((v, e) -> {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) v.setAlpha(0.6f);
                    else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) v.setAlpha(1f);
                    // Returning false lets the view handle the touch as usual, so clicks still
                    // fire.
                    return false;
                });
            } else {
                view.setOnTouchListener(null);
            }
            return this;
        }
        public ViewBuilder setTouchStyle(int style) { return setPressStyle(style); }

        /** Reports each touch-down as a TouchArea in view coordinates. */
        @SuppressLint("ClickableViewAccessibility")
        public ViewBuilder setOnTouch(OnTouchArea l) {
            // Returning true consumes every event, so the view's click listener no longer fires.
            if (view != null) view.setOnTouchListener((v, e) -> {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // The position is in view coordinates, rounded to whole px.
                    l.onTouch(new TouchArea(Math.round(e.getX()), Math.round(e.getY()), 1));
                }
                return true;
            });
            return this;
        }

        /** The view follows the finger; on release reports 0 for a tap and 1 for a drag. */
        @SuppressLint("ClickableViewAccessibility")
        public ViewBuilder onTouch(OnTouchCode l) {
            if (view == null) return this;
            // Movement within this distance still counts as a tap.
            final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
            // Raw start x and y, then translation x and y at the down; arrays let the listener
            // keep state between events.
            final float[] start = new float[4];
            final boolean[] dragged = new boolean[1];
            view.setOnTouchListener((v, e) -> {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates, because view-local ones shift as the view moves
                        // under the finger.
                        start[0] = e.getRawX();
                        start[1] = e.getRawY();
                        start[2] = v.getTranslationX();
                        start[3] = v.getTranslationY();
                        dragged[0] = false;
                        // The dragged view is drawn above its siblings.
                        v.bringToFront();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - start[0], dy = e.getRawY() - start[1];
                        // Once past the slop on either axis, the touch stays a drag until the next
                        // down; e.g. slop 24 and a 30 px move start dragging.
                        if (Math.abs(dx) > slop || Math.abs(dy) > slop) dragged[0] = true;
                        if (dragged[0]) {
                            // Moves by the total offset from the down point, not by the step since
                            // the last event.
                            v.setTranslationX(start[2] + dx);
                            v.setTranslationY(start[3] + dy);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A cancel falls to the default case: no report, and the view stays where
                        // it was dragged.
                        l.onTouch(dragged[0] ? 1 : 0);
                        return true;
                    default:
                        return true;
                }
            });
            return this;
        }

        /** Reports each tap; a tap held at least holdMs is type 2, a shorter one type 1. */
        @SuppressLint("ClickableViewAccessibility")
        public ViewBuilder setOnTap(int holdMs, OnTapType l) {
            if (view == null) return this;
            final long[] down = new long[1];
            view.setOnTouchListener((v, e) -> {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Uptime clock, which deep sleep does not advance.
                    down[0] = SystemClock.uptimeMillis();
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                    // E.g. holdMs 500: a 700 ms press is type 2 and a 300 ms press is type 1.
                    int type = SystemClock.uptimeMillis() - down[0] >= holdMs ? 2 : 1;
                    // A true answer brings the view in with reveal.
                    if (l.onTap(type)) reveal();
                }
                return true;
            });
            return this;
        }

        // ---- values attached to the view -----------------------------------------------------

        public ViewBuilder setValue(int value) {
            // Only stored; the text shown is unchanged.
            st().value = value;
            return this;
        }

        /** A text value is shown under the title: in the second text view, or on a second line. */
        public ViewBuilder setValue(String value) {
            // Unlike the int form, this shows the value and does not store a number.
            return setSubText(value);
        }

        public int getValue() { return st().value; }

        /** The position is the index under another name. */
        public ViewBuilder setPosition(int position) { return setIndex(position); }
        public int getPosition() { return getIndex(); }

        public ViewBuilder setIndex(int index) {
            st().index = index;
            return this;
        }
        /**
         * A null Integer throws NullPointerException when unboxed.
         */
        public ViewBuilder setIndex(Integer index) { return setIndex(index.intValue()); }
        public int getIndex() { return st().index; }

        public ViewBuilder setItem(ViewBuilder item) {
            st().item = item;
            return this;
        }
        public ViewBuilder getItem() { return st().item; }

        public ViewBuilder setChild(ViewBuilder child) {
            st().child = child;
            return this;
        }
        public ViewBuilder getChild() { return st().child; }

        /** The front view is the item under another name. */
        public ViewBuilder setFront(ViewBuilder front) { return setItem(front); }
        public ViewBuilder getFront() { return getItem(); }

        public ViewBuilder setBack(ViewBuilder back) {
            st().back = back;
            return this;
        }
        public ViewBuilder getBack() { return st().back; }

        public ViewBuilder setUsed(boolean used) {
            st().used = used;
            return this;
        }
        public boolean isUsed() { return st().used; }

        public ViewBuilder setTag(String tag) {
            if (view != null) view.setTag(tag);
            return this;
        }

        /** A number tag is kept as its (interned) decimal text, so equal numbers give the same tag. */
        public ViewBuilder setTag(int tag) {
            st().intTag = tag;
            // Interned so equal numbers share one String; the number is also kept for getInfo.
            return setTag(String.valueOf(tag).intern());
        }

        public String getTag() {
            Object t = view == null ? null : view.getTag();
            // Any tag object is returned as its toString text.
            return t == null ? null : t.toString();
        }

        /** Image name, colour and number tag (as colour index) given to this view. */
        public DotInfo getInfo() {
            State s = st();
            DotInfo info = new DotInfo();
            info.image = s.imageName;
            // 0 when no fill colour was set.
            info.color = s.fillColor != null ? s.fillColor : 0;
            info.colorIndex = s.intTag;
            // The index set by setIndex or setPosition, 0 by default.
            info.position = s.index;
            return info;
        }

        // ---- animation -------------------------------------------------------------------------

        public ViewAnimator.Builder animate() { return new ViewAnimator.Builder(this); }
        /**
         * A new builder every call, so steps never carry over between calls.
         */
        public ViewAnimator.Builder animator() { return animate(); }
        public ViewAnimator.Builder effect() { return animate(); }

        public ViewAnimator.Builder animateThen(Runnable onEnd) { return animate().onEnd(onEnd); }

        /** Starts the animation (when given) and returns a builder whose delay/duration tune it. */
        public ViewAnimator.Builder animate(Animation animation) {
            // Starts at once; delay and duration set later on the returned builder change this
            // same Animation.
            if (animation != null && view != null) view.startAnimation(animation);
            return new ViewAnimator.Builder(this, animation);
        }

        public ViewBuilder animate(Animation animation, AnimationListener listener) {
            if (animation == null || view == null) return this;
            // withListener may replay the animation at its end, depending on the listener.
            view.startAnimation(withListener(animation, listener));
            return this;
        }

        public ViewBuilder startAnimation(Animation animation, OnAnimationEndListener listener) {
            if (animation == null || view == null) return this;
            // Replaces any listener the Animation already had.
            if (listener != null) animation.setAnimationListener(new EndListener(listener::onAnimationEnd));
            view.startAnimation(animation);
            return this;
        }

        public ViewBuilder play(Animation item, OnAnimationEndListener listener) { return startAnimation(item, listener); }

        public ViewBuilder setShowAnimation(Animation animation, AnimationListener listener) {
            st().showAnim = withListener(animation, listener);
            return this;
        }
        public ViewBuilder setHideAnimation(Animation animation, AnimationListener listener) {
            st().hideAnim = withListener(animation, listener);
            return this;
        }
        public ViewBuilder setIdleAnimation(Animation animation, AnimationListener listener) {
            st().idleAnim = withListener(animation, listener);
            // Starts now only on a visible view; otherwise show() starts it.
            if (animation != null && isShown()) view.startAnimation(animation);
            return this;
        }
        public ViewBuilder setTouchAnimation(Animation animation, AnimationListener listener) {
            st().touchAnim = withListener(animation, listener);
            return this;
        }

        private Animation withListener(Animation a, AnimationListener l) {
            if (a != null && l != null) a.setAnimationListener(new EndListener(() -> {
                // The replay is posted instead of started inside the end callback.
                if (l.onEnd() && view != null) view.post(() -> view.startAnimation(a));
            }));
            return a;
        }

        public ViewBuilder stopAnimation() {
            if (view != null) {
                view.clearAnimation();
                // Stops the view Animation and the view's property animator; ObjectAnimators made
                // by ViewAnimator.Builder are separate and keep running.
                view.animate().cancel();
            }
            return this;
        }

        /** Moves the view horizontally to x (px) over seconds, once the view is laid out. */
        public ViewBuilder animateTo(int x, double seconds) {
            // Posted, so x applies once the view has been laid out.
            if (view != null) view.post(() -> view.animate().x(x).setDuration((long) (seconds * 1000)).start());
            return this;
        }
    }

    /**
     * Lets a Runnable serve as an Animation listener; only the end is used.
     */
    static final class EndListener implements Animation.AnimationListener {
        private final Runnable end;

        EndListener(Runnable end) { this.end = end; }

        @Override public void onAnimationStart(Animation animation) { }
        @Override public void onAnimationEnd(Animation animation) { end.run(); }
        @Override public void onAnimationRepeat(Animation animation) { }
    }
}
