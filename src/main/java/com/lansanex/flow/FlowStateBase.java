/*
 * Keeps the current FlowStage of a state machine built on FlowManager and answers queries about
 * it, while subclasses supply prepare and transition. onReady runs prepare before moving to
 * Create, and onAbort moves to Start unless already there. CLEAR and END count as final, so
 * clearState and setStateIfActive do nothing once either is reached.
 */
package com.lansanex.flow;

import android.content.Context;

import java.util.ArrayList;

public abstract class FlowStateBase
        extends FlowManager {

    protected FlowStage currentStage;
    protected ActFlow.ActFlowConfig flow;
    /**
     * Set from the stage's count by setState, or directly by setWaiting.
     */
    protected boolean waiting;

    protected FlowStateBase(Context context) {
        super(context);
    }

    protected abstract FlowRunner.FlowRunnerView prepare();

    public void clearState() {
        if (!isFinal()) {
            transition(FlowStage.CLEAR);
        }
    }

    public String getStateName() {
        return currentStage.getShortLabel();
    }

    public FlowStage getState() {
        return currentStage;
    }

    /**
     * True if the current stage equals any argument; with no arguments the result is false.
     */
    public boolean isAnyState(FlowStage... stage) {
        ArrayList<FlowStage> states = new ArrayList<>();
        for (int i = 0; i < stage.length; i++) {
            states.add(stage[i]);
        }
        for (int lth = 0; lth < states.size(); lth++) {
            if (currentStage == states.get(lth)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFinal() {
        return (currentStage == FlowStage.CLEAR || currentStage == FlowStage.END);
    }

    public boolean isWaiting() {
        return waiting;
    }

    @Override
    public void onReady() {
        prepare();
        transition(FlowStage.Create);
    }

    @Override
    public void onAbort() {
        if (!isAnyState(FlowStage.Start)) {
            transition(FlowStage.Start);
        }
    }

    /**
     * Moves to END whatever the current stage is.
     */
    public void finish() {
        transition(FlowStage.END);
    }

    public FlowStateBase withFlow(ActFlow.ActFlowConfig flow) {
        this.flow = flow;
        return this;
    }

    /**
     * Assigns the stage without calling transition; waiting becomes true only when getCount() is
     * 1.
     */
    public void setState(FlowStage stage) {
        this.currentStage = stage;
        if (stage.getCount() == 1) {
            waiting = true;
        } else {
            waiting = false;
        }
    }

    public abstract FlowRunner.FlowRunnerView transition(FlowStage stage);

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public void setStateIfActive(FlowStage stage) {
        if (!isFinal()) {
            transition(stage);
        }
    }
}
