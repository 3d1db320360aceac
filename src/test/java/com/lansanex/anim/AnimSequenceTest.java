/*
 * Plays an animation sequence on two real views inside a Robolectric activity and checks the order
 * of play. Step 0 must start at once and step 1 must wait until step 0's 200 ms fade is over. The
 * listener must hear exactly one report. Time moves only when the main looper is idled by hand.
 */
package com.lansanex.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.lib.fram.animator.AnimationPlan;
import com.lib.with.vtil.ViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimSequenceTest {
    @Test
    public void stepsPlayRoundByRoundThenTheEndIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        View first = new View(activity);
        View second = new View(activity);
        root.addView(first, 50, 50);
        root.addView(second, 50, 50);
        activity.setContentView(root);
        // Each Step pairs a wrapped view with its animation and a round number: round 0 holds the
        // first view and round 1 the second.
        ArrayList<AnimationPlan.Step> steps = new ArrayList<>();
        steps.add(new AnimationPlan.Step(ViewHelper.wrap(activity, first), fade(), 0));
        steps.add(new AnimationPlan.Step(ViewHelper.wrap(activity, second), fade(), 1));
        List<Integer> reports = new ArrayList<>();

        AnimSequence.newBuilder().setListener(reports::add).animate(steps);
        // Right after animate only round 0 has been started, so the second view has no animation
        // attached yet.
        assertNotNull(first.getAnimation());
        assertNull(second.getAnimation());
        // One second of idle is enough for both 200 ms fades to run back to back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(steps.get(0).hasEnded() && steps.get(1).hasEnded());
        // Round 1 may start no earlier than round 0's start plus its 200 ms duration, so the two
        // rounds never overlap.
        assertTrue(steps.get(1).getStartTime() >= steps.get(0).getStartTime() + 200);
        // The listener gets a single report, the value 0, not one per step or per round.
        assertEquals(Arrays.asList(0), reports);
    }

    /**
     * A new fade is built for each step, since an Animation object keeps its own start time and
     * ended state.
     */
    private static AlphaAnimation fade() {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(200);
        return fade;
    }
}
