/*
 * A TextView that types text one character at a time through a Handler bound to the thread that
 * built it, then may run a repeat countdown through TaskUtil and report steps to a listener. start
 * stores the settings, cancels earlier work and posts the first tick after the given delay. Each
 * tick shows one more character and reposts itself every m_CharDelay ms until the whole text is
 * shown. After that, a zero repeat count ends with no callback, while any other count starts
 * TaskUtil.repeat, whose ticks report repeatCount minus p and whose finish reports step 0 as done.
 */
package com.lansanex.flow;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.base.AdsManager;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.DimenUtil;

public class TextTyping extends TextView {
    /**
     * Milliseconds between characters, 25 by default; start sets it to 1 for pro users, and the
     * value stays for later calls.
     */
    private long m_CharDelay = 25;
    private Handler handler = new Handler();

    public interface OnTypingStepListener {
        void onStep(int step, boolean finished);
    }

    private OnTypingStepListener listener;

    public void dispatchStep(int count, boolean finished) {
        if(listener != null) listener.onStep(count, finished);
    }

    /**
     * Stops both the pending character tick and any running repeat countdown.
     */
    public void cancel() {
        handler.removeCallbacks(typingRunnable);
        if(repeatTask != null) repeatTask.cancel();
    }
    // shows one more character per tick; when the text is complete the repeat counter takes over
    private Runnable typingRunnable = new Runnable() {
        @Override
        public void run() {
            // For "abc" the ticks show "", "a", "ab", "abc" as charIndex goes from 0 to 4, and the
            // fifth tick, with charIndex 4 equal to length plus one, runs this branch.
            if(charIndex >= sourceText.length() + 1) {
                if(repeatCount == 0)  {
                    if(repeatTask != null) repeatTask.cancel();
                } else {
                    repeatTask = TaskUtil.repeat(pauseSeconds, repeatCount)
                            .start(new TaskUtil.TaskHandle.TaskCallback() {
                        @Override
                        public void onFinish() {
                            dispatchStep(0, true);
                        }

                        @Override
                        public void onTick(int p) {
                            // Reported step is repeatCount minus p, e.g. count 3 and p 1 reports
                            // 2.
                            dispatchStep(repeatCount - p, false);
                        }
                    });
                }
                return;
            }
            setText(sourceText.subSequence(0, charIndex++));
            if(charIndex <= sourceText.length() + 1) {
                handler.postDelayed(typingRunnable, m_CharDelay);
            }
        }
    };

    Context c;

    private double pauseSeconds;
    private TaskUtil.TaskHandle repeatTask;

    private int repeatCount;
    private int charIndex;

    public TextTyping(Context context) {
        super(context);
        c = context;
    }


    public TextTyping(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = context;
    }

    private CharSequence sourceText;

    /**
     * The first tick waits delaySeconds plus the char delay, e.g. 0.5 s and 25 ms gives 525 ms. A
     * null text stores the settings, drops a pending tick and types nothing.
     */
    public void start(double delaySeconds, CharSequence text, int count, double secs, OnTypingStepListener l) {
        if(AdsManager.proUser) m_CharDelay = 1L;
        listener = l;
        pauseSeconds = secs;
        repeatCount = count;
        sourceText = text;
        if(text == null) {
            handler.removeCallbacks(typingRunnable);
            return;
        }
        // Any earlier countdown and pending tick are cancelled before typing restarts from empty
        // text, so a second start replaces the first.
        if(repeatTask != null) repeatTask.cancel();
        charIndex = 0;
        setText("");
        handler.removeCallbacks(typingRunnable);
        handler.postDelayed(typingRunnable, m_CharDelay + (int)(delaySeconds * 1000));
    }

    /**
     * Repeat count 1 with no pause between repeats.
     */
    public void typeAfter(double delaySeconds, CharSequence text, OnTypingStepListener l) {
        this.start(delaySeconds, text, 1, 0, l);
    }
    public void typeWithPause(CharSequence text, double interval, OnTypingStepListener l) {
        start(0.5, text, 1, interval, l);
    }

    /**
     * Same as typeWithPause with a 0.5 s interval.
     */
    public void typeFast(CharSequence text, OnTypingStepListener l) {
        start(0.5, text, 1, 0.5, l);
    }
    public void typeDelayed(CharSequence text, double interval, OnTypingStepListener l) {
        start(0.5, text, 1, interval, l);
    }
    /**
     * Count 0, so the listener is never called once typing finishes.
     */
    public void typeNoCounter(CharSequence text, OnTypingStepListener l) {
        start(0.5, text, 0, 0, l);
    }
    public void typeWithMode(CharSequence text, int count, double interval, OnTypingStepListener l) {
        start(0.5, text, count, interval, l);
    }
    public TextTyping setCharDelay(long ms) {
        m_CharDelay = ms;
        return this;
    }
    public TextTyping setTextSizeScaled(int i) {
        // Size i goes through DimenUtil's px conversion and is set in raw pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.get(c).px(i));
        return this;
    }
}
