/*
 * Runs a list of animation steps in rounds. Steps whose delay is zero play now; each other step is
 * replaced by its advance() result and held back. When the last zero-delay step in list order
 * ends, the held steps go through the same split. A round with nothing to play reports step 0 to
 * the listener set on the builder.
 */
package com.lansanex.anim;

import com.lib.fram.animator.AnimationItem;
import com.lib.fram.animator.AnimationPlan;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;

public class AnimSequence {

    public static AnimSequenceBuilder newBuilder() {
        return new AnimSequenceBuilder();
    }

    private AnimSequence() {
    }

    public static class AnimSequenceBuilder {
        private AnimSequenceBuilder() {
        }

        StepListener listener;

        private void notifyStep(int step) {
            if (listener != null) listener.onStep(step);
        }

        public interface StepListener {
            void onStep(int step);
        }

        public AnimSequenceBuilder setListener(StepListener listener) {
            this.listener = listener;
            return this;
        }

        // Plays the steps without delay; once the last of them ends, the remaining steps are animated the same way.
        public AnimSequenceBuilder animate(ArrayList<AnimationPlan.Step> animInfos) {
            // A null list ends here without notifying the listener, unlike an empty list, which
            // reports step 0.
            if (animInfos == null) return this;

            int i, j;
            ArrayList animations = new ArrayList<>();
            ArrayList pending = new ArrayList<>();

            for (j = 0; j < animInfos.size(); j++) {
                if (animInfos.get(j).getDelay() == 0) {
                    animations.add(animInfos.get(j));
                } else {
                    pending.add(animInfos.get(j).advance());
                }
            }
            if (animations.size() > 0) {
                for (i = 0; i < animations.size(); i++) {
                    final int index = i;
                    ((AnimationPlan.Step) animations.get(i)).getView().play((AnimationItem) animations.get(i), new ViewHelper.ViewBuilder.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            // Only the end callback of the last zero-delay step in list order
                            // starts the next round. For delays [0, 2, 0] that is the third step,
                            // and the second step's advanced form is then split again.
                            if (index == animations.size() - 1) animate(pending);
                        }
                    });
                }
            } else {
                notifyStep(0);
            }

            return this;
        }
    }
}
