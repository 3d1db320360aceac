package com.lansanex.ein;

import android.content.Context;

/**
 * Connects a TextTyping view to GameState: typing a state feeds its countdown back into
 * onStateChanged with isStart false.
 */
public abstract class AbstractTypingController {
    private static final int TYPE_DELAY_MS = 60;

    public TextTyping typing;
    public Context context;

    public GameState currentState;
    public GameState pendingState;

    public abstract void onReset();

    public abstract void onFinished();

    public boolean typeIf(boolean condition, GameState state){
        if(condition) {
            typeState(state);
            return true;
        }
        return false;
    }

    public boolean typeIfFormatted(boolean condition, GameState state, String replacement) {
        if (condition) {
            typeTextReplaced(state, replacement);
            return true;
        }
        return false;
    }

    /**
     * Called with isStart when a state begins and by the typing countdown afterwards.
     * @param state      the current state
     * @param isStart    whether the state is just starting
     * @param remainTime countdown value reported by the typing view
     * @param isEnd      whether the countdown has finished
     */
    public void onStateChanged(GameState state, boolean isStart, int remainTime, boolean isEnd) {
        currentState = state;
        // When both flags are set, onReset runs before onFinished.
        if (isStart) {
            onReset();
        }

        if(isEnd){
            onFinished();
        }
    }

    public void changeState(GameState state){
        onStateChanged(state, true,0,false);
    }

    /**
     * Leaves typing null, so setTyping must run before any type call.
     */
    public AbstractTypingController(Context context) {
        this.context = context;
    }
    /**
     * Leaves context null.
     */
    public AbstractTypingController(TextTyping typing) {
        this.typing = typing;
    }

    public void typeState(GameState state) {
        typeText(state, state.getLabel());
    }

    public void typeText(GameState state, String text) {

        // GameState supplies the start delay in seconds, the effect mode and the line delay.
        typing
        .setCharDelayMs(TYPE_DELAY_MS)
        .startTyping(state.getDelay(),text,state.getKind(),state.getRatio(), (secLeft, isEnd) -> {
         onStateChanged(state,false,secLeft,isEnd);
        });
    }

    /** Types the state's label with "##" replaced by the given text. */
    public void typeTextReplaced(GameState state, String replacement) {
        // Every "##" in the label is replaced, not only the first.
        String text = state.getLabel().replace("##", replacement);
        typeText(state, text);
    }
    public void setTyping(TextTyping t) {
        this.typing = t;
    }
}
