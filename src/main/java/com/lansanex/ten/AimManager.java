/*
 * Keeps, for each play number, an aim counter and the values of the last board in preferences,
 * through one shared AimStore. getStore makes the manager and its inner store on the first call,
 * and on every call it rebinds the store to the given context. Each key is KeyNamer's prefix, a
 * fixed name and the play number, so plays never share a value. Boards are lists of CellStyle
 * built row by row. saveNumberList writes their values in that order, and loadTiles puts them back
 * by the same index.
 */
package com.lansanex.ten;

import android.content.Context;

import com.lib.media.PrefsStore;
import com.lib.with.ctil.Grid;
import com.lib.with.ctil.JsonParser;
import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

public class AimManager {
    private static AimManager instance;
    private static AimStore store;
    private AimManager() {
    }

    /**
     * The store is made once, with the first context. Later calls only swap its context, while its
     * KeyNamer keeps the context it was built with.
     */
    public static AimStore getStore(Context context) {
        if (instance == null) {
            instance = new AimManager();
        }

        if (store == null) {
            store = instance.createStore(context);
        }

        store.setContext(context);

        return store;
    }

    private AimStore createStore(Context context) {
        return new AimStore(context);
    }

    public class AimStore {
        Context context;

        int defaultAim = 7;
        int margin = 4;
        KeyNamer keyNamer;

        private AimStore(Context context) {
            this.context = context;
            this.keyNamer = new KeyNamer(context);
        }

        protected void setContext(Context context) {
            this.context = context;
        }

        /**
         * Reads, then writes: with nothing saved, the first call stores 8.
         */
        public void increaseAim (int play) {
            saveAim(play, getAim(play) + 1);
        }

        public AimStore self() {
            return this;
        }

        public void resetAim(int play) {
            saveAim(play, defaultAim);
            saveNumberList(play, null);
        }

        public int getAim(int play) {
            return PrefsStore.with(context).getInt(keyNamer.getPrefix() + "aimNumber" + play, defaultAim);
        }

        public int getPreviousAim(int play) {
            return getAim(play) - 1;
        }

        public ArrayList<CellStyle> buildGrid(int rows, int cols, int colsTotal) {
            ArrayList<CellStyle> cellStyles = new ArrayList<>();

            // The random range is cols minus 4 when that exceeds 6, else 6: cols 12 gives 8, cols
            // 10 gives 6. cols is used for nothing else, because the loop runs over colsTotal.
            int margin = (cols - this.margin) > 6 ? cols - this.margin : 6;

            int r, c;
            for (r = 0; r < rows; r++) {
                for (c = 0; c < colsTotal; c++) {
                    // Cells go in row-major order, so cell (r, c) sits at index r * colsTotal + c.
                    // CellStyle takes the column before the row.
                    cellStyles.add(new CellStyle(context, c, r, Grid.of(colsTotal).valueAt(r, c)).withRandomValue(margin));
                }
            }

            return cellStyles;
        }

        public ArrayList<CellStyle> buildGridSimple(int rows, int cols) {
            ArrayList<CellStyle> cellStyles = new ArrayList<>();

            int margin = 7;

            int r, c;
            for (r = 0; r < rows; r++) {
                for (c = 0; c < cols; c++) {
                    cellStyles.add(new CellStyle(context, c, r, Grid.of(cols).valueAt(r, c)).withRandomValue(margin));
                }
            }

            return cellStyles;
        }

        /**
         * The board of rows × cols cells, x the column and y the row. The saved values of play
         * are put back when there are any.
         */
        public ArrayList<CellStyle> loadTiles(int play, int cols) {
            // play is passed as the row count.
            ArrayList<CellStyle> tiles = buildGridSimple(play, cols);
            ArrayList<Integer> values = loadNumberList(play);
            // values must hold at least as many entries as there are tiles; extra entries are
            // ignored.
            for (int i = 0; values != null && i < tiles.size(); i++) tiles.get(i).withValue(values.get(i));
            return tiles;
        }

        public ArrayList<Integer> loadNumberList(int play) {
            String csv = PrefsStore.with(context).getString(keyNamer.getPrefix() + "numberNowComma" + play);
            // When StringUtil.hasText rejects the stored text, null is returned instead of a list.
            return (StringUtil.hasText(csv)) ? JsonParser.parse(csv).toIntegerList() : null;
        }

        public void saveAim(int play, int value) {
            PrefsStore.with(context).putInt(keyNamer.getPrefix() + "aimNumber" + play, value);
        }

        public void saveNumberList(int play, ArrayList<CellStyle> cells) {
            if (cells == null) {
                PrefsStore.with(context).putString(keyNamer.getPrefix() + "numberNowComma" + play, null);
            } else {
                StringBuilderUtil.Joiner joiner = StringBuilderUtil.joiner();
                int i;
                for (i = 0; i < cells.size(); i++) {
                    // Values are joined in list order, the order in which loadTiles reads them
                    // back by index.
                    joiner.add("" + cells.get(i).getValue());
                }

                PrefsStore.with(context).putString(keyNamer.getPrefix() + "numberNowComma" + play, joiner.join());
            }
        }
    }
}
