/*
 * Builds ActEventBinder, an overlay that connects the activity's listener to a game controller.
 * bindAct must be called before states arrive. It keeps the listener, copies its typing view,
 * creates the controller through GameFactory and has each controller state change call moveTo.
 * applyState passes the state to the base class, logs it and, when requestStateIf accepts it,
 * hands the controller to the listener.
 */
package com.lansanex.ten;

import android.content.Context;

import com.lib.with.util.LogUtil;

public class EventFactory {
    private EventFactory() {}

    public static ActEventBinder create(Context context) {
        return new ActEventBinder(context);
    }

    public static class ActEventBinder extends BaseOverlay {
        private ActTen.ActListener actListener;
        private GameFactory.Game controller;

        private ActEventBinder(Context context) {
            super(context);
        }

        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }

        @Override
        public void applyState(GameState state, boolean isStart, int secLeft, boolean isEnd) {
            super.applyState(state, isStart, secLeft, isEnd);
            LogUtil.trace("onEvent", state.getName(), "isStart: " + isStart, "secLeft: " + secLeft, "isEnd: " + isEnd);

            // Only states that requestStateIf accepts reach the listener; the rest are only
            // traced.
            if (requestStateIf(isStart, state)) {
                LogUtil.debug("onEvent", state.getName(), "isStart: " + isStart, "secLeft: " + secLeft, "isEnd: " + isEnd);
                notifyController(controller);
            }
        }

        private void notifyController(GameFactory.Game controller) {
            if (controller == null) controller = this.controller;

            if (actListener != null) {
                actListener.setGame(controller);
            }
        }

        public ActEventBinder bindAct(ActTen.ActListener actListener) {
            this.actListener = actListener;
            setTyping(actListener.getTyping());

            // The remaining seconds from the controller are dropped; only the new state is passed
            // to moveTo.
            controller = GameFactory.create(context).attach(this.actListener, new GameFactory.Game.StateListener() {
                @Override
                public void onStateChanged(GameState gameState, int secLeft) {
                    moveTo(gameState);
                }
            });

            controller.onGameCreate();
            return this;
        }

        public GameFactory.Game getController() {
            return controller;
        }
    }
}
