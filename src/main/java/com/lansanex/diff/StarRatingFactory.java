/*
 * Shows a short fire-light star effect at a given point on the diff layout. The constructor builds
 * three effects on the star views groDiffStar0 to groDiffStar2, with slow presets of 50, 70 and
 * 90. showStar picks one of them by tier and plays it at the point. A rating listener can be
 * stored through setListener.
 */
package com.lansanex.diff;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseScreenView;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.anim.FireLightEffect;

/** StarRatingFactory: Star display layer for the difference puzzle. */
public class StarRatingFactory {

    /** Nested class StarRatingView: Displays star feedback on the game screen */
    public static class StarRatingView extends BaseScreenView {

        public interface OnRatingListener {
            void onRated(int stars);
        }

        FireLightEffect.FireLightBuilder smallStar;
        FireLightEffect.FireLightBuilder mediumStar;
        FireLightEffect.FireLightBuilder largeStar;
        StarRatingView.OnRatingListener listener;

        // Creates fire light effects for the small, medium and large stars
        private StarRatingView(Context context, ViewGroup group) {
            // Inflates the same diff layout as the screen view and finds its star views in the
            // given group.
            super(context, group, R.layout.diff);
            smallStar = FireLightEffect.newBuilder(context, ViewHelper.of(context, group, R.id.groDiffStar0))
                    .applyPresetSlow(50)
                    .setListener(null);
            mediumStar = FireLightEffect.newBuilder(context, ViewHelper.of(context, group, R.id.groDiffStar1))
                    .applyPresetSlow(70)
                    .setListener(null);
            largeStar = FireLightEffect.newBuilder(context, ViewHelper.of(context, group, R.id.groDiffStar2))
                    .applyPresetSlow(90)
                    .setListener(null);
        }

        private void notifyRating(int stars) {
            if (this.listener != null) {
                this.listener.onRated(stars);
            }
        }

        public StarRatingView setListener(StarRatingView.OnRatingListener callback) {
            this.listener = callback;
            return this;
        }

        // Selects the star effect by tier (small/medium/large); other tiers are ignored
        public StarRatingView showStar(int xPos, int yPos, int tier) {
            FireLightEffect.FireLightBuilder builder;
            if (tier == 0) {
                builder = this.smallStar;
            } else if (tier == 1) {
                builder = this.mediumStar;
            } else if (tier == 2) {
                builder = this.largeStar;
            } else {
                return this;
            }
            // The coordinates are passed on unchanged; the caller has already added any offset for
            // the bottom image.
            builder.animateAt(xPos, yPos);
            return this;
        }
    }

    /**
     * The only public constructor path, because the view's constructor is private.
     */
    public static StarRatingView create(Context context, ViewGroup group) {
        return new StarRatingView(context, group);
    }

    private StarRatingFactory() {}
}
