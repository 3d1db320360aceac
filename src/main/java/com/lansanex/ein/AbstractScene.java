/*
 * Base class for a game scene that keeps a current GameState and whether player input is accepted.
 * Subclasses supply prepareScene and transitionTo. onPrepare runs prepareScene and then moves to
 * Create, and onPlay moves to Start unless the scene is already there. CLEAR, FAIL and END count
 * as finished, and clearIfActive and changeStateIfActive do nothing once the scene is finished.
 */
package com.lansanex.ein;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractScene extends EinGameController {
    protected boolean inputEnabled;

    protected GameState sceneState;
    protected ActEin.SceneHost listener;

    protected abstract EinLogicFactory.EinLogicGame prepareScene();
    public abstract EinLogicFactory.EinLogicGame transitionTo(GameState state);

    /**
     * Copies the varargs into a list and compares by identity; with no arguments the result is
     * false.
     */
    public boolean isStateIn(GameState... states) {
        List<GameState> stateList = new ArrayList<>();
        for (GameState s : states) {
            stateList.add(s);
        }

        for (int i = 0; i < stateList.size(); i++) {
            if(sceneState == stateList.get(i)) return true;
        }
        return false;
    }

    public void clearIfActive() {
        if(!isFinished()) {
            transitionTo(GameState.CLEAR);
        }
    }

    public boolean isFinished() {
        return sceneState == GameState.CLEAR || sceneState == GameState.FAIL || sceneState == GameState.END;
    }


    public String getStateLabel() {
        return sceneState.getLabel();
    }
    public GameState getState() {
        return sceneState;
    }
    public boolean isInputEnabled() { return inputEnabled;}


    public void setState(GameState state) {
        sceneState = state;
        // Only an input flag of exactly 1 enables input, so GameInput turns input on while Create,
        // Start, FAIL, CLEAR and END turn it off.
        if(state.getInputFlag()==1) {inputEnabled=true;}
        else{inputEnabled=false;}
    }
    public void setInputEnabled(boolean flag) {inputEnabled=flag;}

    @Override
    public void onPrepare() {
        prepareScene();
        transitionTo(GameState.Create);
    }

    @Override
    public void onPlay() {
        if(!isStateIn(GameState.Start)){
            transitionTo(GameState.Start);
        }
    }

    public void enterEnd() {
        transitionTo(GameState.END);
    }

    public AbstractScene setListener(ActEin.SceneHost listener) {
        this.listener = listener;
        return this;
    }

    public void changeStateIfActive(GameState state) {
        if(!isFinished()) {
            transitionTo(state);
        }
    }

    protected AbstractScene(Context context) {
        super(context);
    }
}
