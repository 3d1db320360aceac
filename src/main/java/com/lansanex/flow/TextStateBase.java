package com.lansanex.flow;

import android.content.Context;

/**
 * Base class for states that display text through a {@link TextTyping} instance.
 * Handles state transitions and text display lifecycle.
 */
public abstract class TextStateBase {

    /**
     * Per-character delay handed to setCharDelay for every text shown.
     */
    private final static int TYPING_TIMEOUT = 60;

    public Context context;
    public FlowStage currentState;
    public FlowStage nextState;
    public TextTyping typing;

    public abstract void onStateBegin();

    public abstract void onStateEnd();

    /**
     * Shows the text of the given state if the condition is true.
     */
    public boolean showStateIf(boolean condition, FlowStage state) {
        if (condition) {
            showState(state);
            return true;
        }
        return false;
    }

    /**
     * Shows the text of the given state with "##" replaced if the condition is true.
     */
    public boolean showStateTextIf(boolean condition, FlowStage state, String replacement) {
        if (condition) {
            showTextWithReplace(state, replacement);
            return true;
        }
        return false;
    }

    public void changeState(FlowStage state, boolean start, int step, boolean done) {
        // currentState is always updated. onStateBegin runs when start is true and onStateEnd when
        // done is true; with both true, begin runs first.
        currentState = state;
        if (start) {
            onStateBegin();
        }
        if (done) {
            onStateEnd();
        }
    }

    public void changeStateNow(FlowStage state) {
        changeState(state, true, 0, false);
    }

    public void showState(final FlowStage state) {
        showText(state, state.getShortLabel());
    }

    /**
     * Shows the given text for the specified game state and triggers state-end
     * handling once the typing animation completes.
     */
    public void showText(final FlowStage state, String text) {
        // Typing steps pass start as false, so onStateBegin never runs again. onStateEnd runs once
        // typing reports completion.
        typing.setCharDelay(TYPING_TIMEOUT)
                .start(
                        state.getWeight(),
                        text,
                        state.getLevel(),
                        state.getRatio(),
                        new TextTyping.OnTypingStepListener() {
                            @Override
                            public void onStep(int count, boolean completed) {
                                changeState(state, false, count, completed);
                            }
                        }
                );
    }

    public void showTextWithReplace(final FlowStage state, String replacement) {
        // Replaces every "##", so "Level ##" with "5" becomes "Level 5".
        String text = state.getShortLabel().replace("##", replacement);
        showText(state, text);
    }

    public TextStateBase(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null; the other constructor leaves typing null until setTyping is called.
     */
    public TextStateBase(TextTyping typing) {
        this.typing = typing;
    }

    public void setTyping(TextTyping typing) {
        this.typing = typing;
    }
}
