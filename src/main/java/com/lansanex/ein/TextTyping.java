/*
 * A TextView that reveals text one character at a time through a Handler and, once the whole text
 * is shown, can run a countdown that reports ticks to a listener. startTyping stores the
 * arguments, clears the view and schedules typeStep after the start delay. Each typeStep run shows
 * one more character and reposts itself charDelayMs later. Past the end, effect 0 stops, and any
 * other effect starts a TaskUtil countdown whose steps and completion go to notifyListener.
 * stopTyping removes the pending step and cancels the countdown.
 */
package com.lansanex.ein;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.base.AdsManager;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.DimenUtil;

public class TextTyping  extends TextView {

	private long charDelayMs = 25;
	private int effectMode;
	private Handler handler = new Handler();
	Context context;
	public void notifyListener(int secLeft,boolean isEnd) {
		if (listener != null) {
			listener.onTick(secLeft, isEnd);
		}
	}
	/**
	 * Stops typing and cancels a running countdown.
	 */
	public void stopTyping() {
		handler.removeCallbacks(this.typeStep);
		if (this.activeEffect != null) {
			this.activeEffect.cancel();
		}
	}

	public TextTyping(Context context) {
		super(context);
		this.context = context;
	}

	public TextTyping(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public interface TypingListener {void onTick(int secLeft, boolean isEnd);}

	private TypingListener listener;
	private CharSequence text;
	private int charIndex ;

	private TaskUtil.TaskHandle activeEffect;

	private double lineDelay;
	/** Types the text after the given delay in seconds; a non-zero effect starts a countdown once the text is shown. */
	public void startTyping(double sec, CharSequence text,int effect,double lineDelay, TypingListener listener) {
		// Pro users get a 1 ms character delay, which replaces any delay set earlier through
		// setCharDelayMs.
		if (AdsManager.proUser)
			charDelayMs = 1;
		this.listener = listener;
		this.lineDelay= lineDelay;
		this.effectMode = effect;
		this.text = text;
		// A null text stores the arguments, drops a pending step and starts no typing, so the
		// listener is not called.
		if (text != null) {
			if (this.activeEffect != null) {
				this.activeEffect.cancel();
			}

			this.charIndex = 0;
			this.setText("");
			this.handler.removeCallbacks(this.typeStep);
			// The first step waits charDelayMs plus the seconds in milliseconds, truncated to int;
			// 0.5 s with 60 ms gives 560 ms.
			this.handler.postDelayed(this.typeStep, charDelayMs+(int)(sec*1000));
		} else {
			this.handler.removeCallbacks(this.typeStep);
		}
	}

	private Runnable typeStep = new Runnable() {
		public void run() {

			// A text of length n needs n+1 visible steps. For "ab", indices 0, 1 and 2 show "",
			// "a" and "ab", and the run at index 3 ends the typing.
			if (charIndex >= text.length() +1) {
				switch (effectMode) {
				case 0:
					if (activeEffect != null) {
						activeEffect.cancel();
					}
					return;
				default:
					// the text is complete: count down effectMode steps of lineDelay seconds
					activeEffect = TaskUtil.countdown(lineDelay,effectMode).start(new TaskUtil.TaskHandle.TaskCallback() {

						@Override
						public void onDone() {
							notifyListener(0, true);
						}

						@Override
						public void onStep(int stepsLeft) {
							// Turns stepsLeft into a count up; with effectMode 3 and stepsLeft 2
							// it reports 1.
							notifyListener(effectMode-stepsLeft, false);
						}
					});
					return;
				}
			} else {
				int shown = charIndex++;
				setText(text.subSequence(0, shown));
				if (charIndex <= text.length()+1) {
					handler.postDelayed(TextTyping.this.typeStep, charDelayMs);
				}
			}
		}
	};
	/**
	 * Every preset passes effect 1, giving a one-step countdown, except typeWithoutEffect, which
	 * passes 0 and never calls the listener.
	 */
	public void typeAfterDelay(double sec, CharSequence text, TypingListener listener) {
		startTyping(sec, text, 1, 0, listener);
	}
	public void typeWithPause(CharSequence text, double sec, TypingListener listener) {
		startTyping(0.5,text, 1,sec, listener);
	}
	public void typeDefault(CharSequence text, TypingListener listener) {
		startTyping(0.5,text, 1,0.5, listener);
	}
	public void typeWithLineDelay(CharSequence text, double lineDelay, TypingListener listener) {
		startTyping(0.5,text, 1,lineDelay, listener);
	}
	public void typeWithoutEffect(CharSequence text, TypingListener listener) {
		startTyping(0.5,text, 0,0, listener);
	}
	public void typeWithEffectMode(CharSequence text, int effectMode, double lineDelay, TypingListener listener) {
		startTyping(0.5,text, effectMode,lineDelay, listener);
	}


	public TextTyping setCharDelayMs(long ms) {
		this.charDelayMs=ms;
		return this;
	}
	public TextTyping setScaledTextSize(int sizePx) {
		// The size is scaled by DimenUtil and applied in pixels, so the argument is a base pixel
		// size.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getInstance(context).scale(sizePx));
		return this;
	}
}
