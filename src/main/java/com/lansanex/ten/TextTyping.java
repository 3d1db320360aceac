/*
 * Reveals text in a TextView one character at a time and may then run a countdown. start saves the
 * listener and counts, cancels any running countdown, clears the text and posts typeRunnable after
 * the initial wait. Each run shows a longer prefix and reposts itself every charDelayMs. Once the
 * whole text is shown, aimCount 0 ends there, and any other count starts a TaskUtil countdown
 * whose ticks and finish go to the listener. The other start methods call start with a 0.5 second
 * wait and fixed counts.
 */
package com.lansanex.ten;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.base.AdsManager;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.DimenUtil;

public class TextTyping extends TextView {
    public TextTyping(Context context) {
        super(context);
        this.context = context;
    }

    Context context;

    private long charDelayMs = 25;
    private int charIndex;
    private int aimCount;
    private CharSequence sourceText;
    private Handler handler = new Handler();
    private double speedFactor;
    private TaskUtil.TaskHandle task;
    private OnTypingListener listener;
    private Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // 모든 글자를 출력한 뒤의 처리
            if (charIndex >= sourceText.length() + 1) {

                // With aimCount 0 the listener is never called, so startOnce gives no callback.
                if (aimCount == 0) {
                    if (task != null) {
                        task.cancel();
                    }
                } else {
                    // Ticks report aimCount minus remain: with aimCount 3 and remain 2, the
                    // sequence is 1. The finish reports 0 with isLastSequence true.
                    task = TaskUtil.schedule(speedFactor, aimCount).start(new TaskUtil.TaskHandle.TaskCallback() {
                        @Override
                        public void onFinish() {
                            notifyListener(0, true);
                        }

                        @Override
                        public void onTick(int remain) {
                            notifyListener(aimCount - remain, false);
                        }
                    });
                }
            }
            else {
                // For "abc" the runs show "", "a", "ab" and "abc", leaving charIndex at 4, so the
                // fifth run takes the end branch. The repost test below always holds in this
                // branch.
                setText(sourceText.subSequence(0, charIndex++));
                if (charIndex <= sourceText.length()+1) {
                    handler.postDelayed(typeRunnable, charDelayMs);
                }
            }

        }
    };

    public void notifyListener(int aimSequence, boolean isLastSequence) {
        if (listener != null) {
            listener.onTypingProgress(aimSequence, isLastSequence);
        }
    }

    public void cancel() {
        // Stops typing and any countdown but leaves the shown text in place.
        handler.removeCallbacks(typeRunnable);

        if (task != null) {
            task.cancel();
        }
    }

    public interface OnTypingListener {
        void onTypingProgress(int aimSequence, boolean isLastSequence);
    }

    public void start(double second, CharSequence content, int aimCount, double speedFactor, OnTypingListener listener) {
        if (AdsManager.proUser) {
            // Pro users get 1 ms per character, and the value stays until setCharDelay changes it.
            this.charDelayMs = 1L;
        }

        this.listener = listener;
        this.speedFactor = speedFactor;
        this.aimCount = aimCount;
        // These are stored before the null check, so a null content still replaces the listener
        // and counts, drops a pending step and posts nothing.
        this.sourceText = content;

        if (content == null) {
            handler.removeCallbacks(typeRunnable);
            return;
        }

        if (task != null) {
            task.cancel();
        }

        charIndex = 0;

        setText("");

        handler.removeCallbacks(typeRunnable);
        // The wait is charDelayMs plus second in whole milliseconds: 25 ms and 0.5 s give 525 ms.
        handler.postDelayed(typeRunnable, charDelayMs + (int) (second * 1000.0)); // 글자가 시작되기까지 대기
    }

    public void startTyping(double second, CharSequence content, OnTypingListener listener) {
        start(second, content, 1, 0, listener);
    }

    public void startWithSpeed(CharSequence content, double speedFactor, OnTypingListener listener) {
        start(0.5, content, 1, speedFactor, listener);
    }

    public void startFast(CharSequence content, OnTypingListener listener) {
        start(0.5, content, 1, 0.5, listener);
    }

    public void startAtSpeed(CharSequence content, double speedFactor, OnTypingListener listener) {
        start(0.5, content, 1, speedFactor, listener);
    }

    public void startOnce(CharSequence content, OnTypingListener listener) {
        start(0.5, content, 0, 0, listener);
    }

    public void startAimed(CharSequence content, int aimCount, double speedFactor, OnTypingListener listener) {
        start(0.5, content, aimCount, speedFactor, listener);
    }

    public TextTyping setCharDelay(long ms) {
        charDelayMs = ms;
        return this;
    }

    public TextTyping setTextSizeSp(int sp) {
        // The size given in sp is turned into pixels by DimenUtil and set with the pixel unit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.with(context).toPixel(sp));
        return this;
    }

    public TextTyping(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }
}
