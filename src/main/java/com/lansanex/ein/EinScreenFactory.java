/*
 * Builds the game screen, which hosts the group grid and an info board and binds both to one
 * EinLogicGame. On each bindLogic, a FAIL state clears the view and a CLEAR state shows the result
 * dialog. Each then sets END_RETRY or END_NEXT after a 2.0 delay, so the controller's end handling
 * runs. The grid and the info board are then rebound to the same logic.
 */
package com.lansanex.ein;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.mcu.game.einstein.free.R;

public class EinScreenFactory {
    public static EinScreenView create(Context context, ViewGroup parent) {
        return new EinScreenView(context, parent);
    }

    public static class EinScreenView extends BaseView {
        EinLogicFactory.EinLogicGame logic;
        EinGridFactory.EinGridView gridView;
        BoardScreen.BoardView infoView;
        OnLevelSelectedListener listener;

        /**
         * Both the grid and the info board are built inside this screen's root view.
         */
        private EinScreenView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.ein);
            gridView = EinGridFactory.create(this.context, rootView);
            infoView = BoardScreen.createBoard(this.context, rootView);
        }

        public interface OnLevelSelectedListener {
            void onLevelSelected(int level);
        }

        private void notifyListener(int level) {
            if (listener != null) {
                listener.onLevelSelected(level);
            }
        }

        public void pauseGrid() {
            gridView.pauseTimer();
        }

        public void resumeGrid() {
            gridView.resumeTimer();
        }

        public EinScreenView setListener(OnLevelSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public void bindLogic(EinLogicFactory.EinLogicGame logic) {
            this.logic = logic;
            // Create and Start are left to the grid's own binding; only FAIL and CLEAR schedule a
            // follow-up here.
            if (!logic.isStateIn(GameState.Create) && !this.logic.isStateIn(GameState.Start)) {
                if (this.logic.isStateIn(GameState.FAIL)) {
                    this.logic.clearDisplay()
                            .setStateDelayed2(LifecyclePhase.END_RETRY, 2.0);

                } else if (this.logic.isStateIn(GameState.CLEAR)) {
                    this.logic.refresh()
                            .setStateDelayed2(LifecyclePhase.END_NEXT, 2.0);
                }
            }
            gridView.bindLogic(this.logic);
            infoView.bind(this.logic);
        }
    }

    private EinScreenFactory() {

    }
}
