/*
 * Builds the candidate picker: a frame, gone at first, holding one row of labelled, clickable
 * cells and a cancel button. showOptions fills the cells from the board's candidate list. bind
 * places the frame at the board's computed position and fades and scales it in. A cell click sends
 * that candidate's label to the game through setValue and then hides the frame. hide clears the
 * board's choosing flag and makes the frame gone.
 */
package com.lansanex.ein;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.ClickSound;
import com.lib.media.MediaController;
import com.lib.view.views.BaseView;
import com.lib.with.util.PopupUtil;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class PopupScreen {

    private static final int COLUMN_COUNT = 5;

    private PopupScreen() {}

    public static PopupView createPopup(Context c, ViewGroup v) { return new PopupView(c, v); }

    public static class PopupView extends BaseView {

        public interface OnPopupSelectListener {
            void onSelect(int index);
        }

        ArrayList<ViewBuilder> cells = new ArrayList<>();

        ViewBuilder frame;
        OnPopupSelectListener m_Listener;
        ViewBuilder btnCancel;

        private void notifyListener(int index) {
            if(m_Listener != null) m_Listener.onSelect(index);
        }

        private void onCancel() {
            hide();
        }

        /**
         * Index i lines up with the candidate list because showOptions fills cells in list order
         * from 0; bind must have set game first.
         */
        private void onPop(int i, ViewBuilder b) {
            game.setSoundEnabled(MediaController.get(ctx).clickSound())
                    .setValue(game.getBoard().getCandidateList().get(i).getLabel());
            hide();
        }

        public PopupView setListener(OnPopupSelectListener listener) {
            m_Listener = listener;
            return this;
        }

        private PopupView(Context c, ViewGroup v) {
            super(c, v, R.layout.ein_live_pop);
            frame = ViewHelper.frame(ctx, root, R.id.groPop)
                    .gone();
            btnCancel = ViewHelper.find(ctx, root, R.id.groCancel)
                    .onClick(() -> {
                        onCancel();
                    });
            cells = com.lib.view.CellGroup.create(ctx, root, R.id.groFramePop,
                    com.lib.view.CellStyle.ofSquare(ctx, 150).withLabel().iconSize(120).clickable())
                    .clickGrid(1, COLUMN_COUNT, (i, b) -> onPop(i, b))
                    .cells;
            ClickSound.get(ctx).add(frame).add(btnCancel);
        }

        /**
         * Every cell goes gone first, so leftovers from a longer list vanish, e.g. two candidates
         * after five leave cells 2 to 4 hidden; the list must not be longer than cells.
         */
        public void showOptions(EinLogicFactory.EinLogicGame game) {
            for(int i = 0; i < cells.size(); i++) {
                cells.get(i).gone();
            }
            ArrayList<GameViews.LevelInfo> list = game.getBoard().getCandidateList();
            for(int i = 0; i < list.size(); i++) {
                ViewBuilder cell = cells.get(i).show();
                cell.setImage(list.get(i).getValue());
                cell.setLabel(list.get(i).getLabel());
            }
        }

        EinLogicFactory.EinLogicGame game;

        public void bind(EinLogicFactory.EinLogicGame game) {
            this.game = game;
            PopupUtil.Position pos = game.getBoard().computeLayout();
            frame.setPosX(pos.getX());
            frame.setPosY(pos.getY());
            frame.show().animate(com.lib.fram.anim.AnimBuilder.create()
                .fade(true)
                .scale(0.02, 0)
                .build(),null);
        }

        public void hide() {
            // The null checks let hide run before any bind, as the cancel button or BoardView may
            // call it then.
            if(game != null && game.getBoard() != null) game.getBoard().setChoosing(false);
            this.frame.gone();
        }
    }
}
