/*
 * Creates a TypingBinder, which connects a scene host's TextTyping view to a game scene. attach
 * stores the host, takes its typing view, starts a level through EinLogicFactory and then calls
 * onPrepare; the level's state moves come back through changeState. Each changeState arrives with
 * isStart true, so the state's label is typed and the host is sent the current scene. Countdown
 * callbacks arrive with isStart false and are only logged.
 */
package com.lansanex.ein;

import android.content.Context;

import com.lib.with.util.LogUtil;

public class TypingFactory {
    private TypingFactory() {
    }


    public static TypingBinder create(Context context) {
        return new TypingBinder(context);
    }

    public static class TypingBinder extends AbstractTypingController {

        ActEin.SceneHost host;
        private EinLogicFactory.EinLogicGame currentScene;

        private TypingBinder(Context context) {
            super(context);
        }

        private void notifyScene(EinLogicFactory.EinLogicGame scene) {
            // A null scene falls back to the scene created by attach.
            if (scene == null) {
                scene = currentScene;
            }
            if (host != null) {
                host.onSceneEvent(scene);
            }
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onStateChanged(GameState state, boolean isStart, int remainingTime, boolean isEnd) {
            super.onStateChanged(state, isStart, remainingTime, isEnd);
            LogUtil.log("onEvent", state.getKey(), "isStart: " + isStart, "secLeft: " + remainingTime, "isEnd: " + isEnd);
            if (this.typeIf(isStart,state)) {
                notifyScene(currentScene);
            }
        }

        public TypingBinder attach(ActEin.SceneHost host) {
            this.host = host;
            // The typing view must be set before onPrepare, because any changeState it causes
            // types through this view.
            this.setTyping(host.getTyping());
            currentScene = EinLogicFactory.create(context).startLevel(host, new EinLogicFactory.EinLogicGame.OnMoveListener() {
                @Override
                public void onStateChanged(GameState state, int remainingTime) {
                    TypingBinder.this.changeState(state);
                }
            });
            currentScene.onPrepare();

            return this;
        }



        public EinLogicFactory.EinLogicGame getScene() {
            return currentScene;
        }
    }
}
