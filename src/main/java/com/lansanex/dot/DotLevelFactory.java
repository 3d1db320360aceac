/*
 * Builds DotLevel, a game controller that takes its settings from the current saved record in
 * onCreateGame. DotLevel maps elapsed time to a clamped selected index and wraps the inherited
 * state methods in chainable calls. It calls an optional listener after each finish check and
 * supplies the palette as its word list.
 */
package com.lansanex.dot;

import android.content.Context;

import com.lib.with.ctil.StringBuilderUtil;

import java.util.ArrayList;

public class DotLevelFactory {

    /**
     * Five comma-separated six-digit hex values. The field is static and mutable, so it is shared
     * by every level.
     */
    public static String palette = "ef4b47,ffc885,aeff50,52d1fa,f179fd";

    public static DotLevel create(Context _context) { return new DotLevel(_context); }

    private DotLevelFactory() {
    }

    public static class DotLevel extends DotGameController {

        /**
         * Optional; when it is null, checkFinish only runs the inherited check.
         */
        OnFinishListener listener;
        /**
         * Copied from the r19 column. The view passes it to SizeSpec.of as a size for its grids.
         */
        public int timeLimit;
        /**
         * Set to 0 in onCreateGame and not changed anywhere else here.
         */
        public int retries;

        private DotLevel(Context _context) {
            super(_context);
        }

        // ── Callbacks ────────────────────────────────────────────────────────────

        public interface OnFinishListener {
            void onFinish();
        }

        // ── Options ──────────────────────────────────────────────────────────────
        public DotLevel setListener(OnFinishListener _fn) { this.listener = _fn; return this; }
        /**
         * The argument is not stored; the method only returns this so the call can be chained.
         */
        public DotLevel setEnabled(boolean _enabled) { return this; }

        public DotLevel setStatus(GameState _state) { setState(_state); return this; }
        public DotLevel setStatusDelayed(GameState _state, double _t) { setStateDelayed(_state, _t); return this;}
        /**
         * Calls the inherited resume() and returns this.
         */
        public DotLevel resetState() { resume(); return this; }
        public DotLevel refresh() { restartLevel(); return this; }
        public DotLevel withTimeoutShown() { showTimeoutDialog(); return this; }
        public DotLevel withInfoShown() { showInfoDialog(); return this; }

        /**
         * Forwards its arguments unchanged to startLevelDelayed; scheduleStatus adds no timing of
         * its own.
         */
        public DotLevel scheduleStatus(int _index, GameState _state, double _t) {
            startLevelDelayed(_index, _state, _t); return this;
        }

        // Maps the elapsed percentage to an index clamped to 1..100.
        public void setPercent(int _v) {
            // A larger _v gives a smaller index because _v is subtracted; with _v = 0, the value
            // before clamping is BASE_SCORE + 50.
            selectedIndex = BASE_SCORE - _v + 50;
            if(selectedIndex > 100 ) selectedIndex = 100;
            if(selectedIndex <= 0) selectedIndex = 1;
        }

        @Override
        public int getSelectedIndex() { return selectedIndex; }

        // ── Game settings ────────────────────────────────────────────────────────

        @Override
        public void onCreateGame() {

            // currentRecord() must return a record here, because every following line reads from
            // it.
            levelData   = saveData.currentRecord();

            // Field names differ from the columns: moves takes play, bonusCount takes rows,
            // columnCount takes cols, eventName takes key, analyticsTag takes word and levelNumber
            // takes stage.
            moves       = levelData.getPlay();
            bonusCount  = levelData.getRows();
            columnCount = levelData.getCols();

            eventName   = levelData.getKey();
            analyticsTag= levelData.getWord();
            levelNumber = levelData.getStage();
            timeLimit   = levelData.getTimeLimit();

            retries     = 0;
        }

        @Override
        protected void checkFinish() {
            // The listener runs after the inherited check on every call, whatever that check
            // found.
            super.checkFinish();

            if(listener != null) listener.onFinish();
        }

        public String getDotName() { return "dot_dot"; }
        /**
         * Built from the record key; the seeded stage 1 gives dot001_back.
         */
        public String getBackName() { return eventName + "_back"; }

        public ArrayList<String> loadWords() {
            // The comma-separated palette goes to StringBuilderUtil, which turns it into the list
            // handed to the matcher's setup.
            return StringBuilderUtil.of(palette).toList();
        }
    }
}
