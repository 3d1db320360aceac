/*
 * Builds a rows by cols board of tiles over view builders supplied by the caller, and fills it
 * from a pattern. Tiles are created in a row-then-column loop; each gets an image key from its
 * grid index and a random start offset from layoutTile. applyPattern maps each pattern entry to a
 * row and fills that row's tiles from the middle outward through settleRow, then refreshes every
 * image. scheduleReveal animates a base view and, row by row from the bottom, schedules each
 * tile's move by its stored offset.
 */
package com.lansanex.area;

import android.content.Context;

import com.lib.with.ctil.Grid;
import com.lib.with.ctil.PatternData;
import com.lib.with.ctil.PatternParser;
import com.lib.with.gix.Cell;
import com.lib.with.gix.CellRows;
import com.lib.with.util.LetterIndex;
import com.lib.with.util.RandomSource;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class TileBoardFactory {
    private static TileBoardFactory instance;

    private TileBoardFactory() {
    }

    public class TileBoard {
        private static final int BASE_SIZE = 70;
        private static final int MARGIN = 10;
        private static final int OFFSET = 32;
        Context context;
        public int rows;
        public int cols;
        /**
         * One tile per cell, added in the constructor's loop; revealTile and settleRow look tiles
         * up by position in this list.
         */
        public ArrayList<Tile> tiles;

        private TileBoard(Context context, int rows, int cols,
                          ArrayList<ViewHelper.ViewBuilder> builders) {
            this.context = context;
            this.rows = rows;
            this.cols = cols;

            this.tiles = new ArrayList<>();
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    // The key picks both the builder and the image: key 40 uses builders.get(40)
                    // and the image char_9, since 40 % 31 is 9. builders needs an entry for every
                    // key, or get throws IndexOutOfBoundsException.
                    int key = Grid.of(cols).indexAt(row, col);
                    Tile tile = new Tile(context, rows, cols, row, col, "char_" + (key % 31),
                            builders.get(key));
                    tiles.add(layoutTile(tile));
                }
            }
        }

        /**
         * Runs from scheduleReveal's delayed tasks and moves the tile by the offset layoutTile
         * stored.
         */
        private void revealTile(int index) {
            tiles.get(index).applyOffset();
        }

        /**
         * Counts the filled tiles in the row and fills the one at column startX. With 7 columns,
         * counts 0 to 6 give columns 3, 2, 4, 1, 5, 0 and 6, so each call spreads outward from the
         * middle. A count of 7 gives -1, which matches no tile, so a full row stays unchanged.
         */
        private void settleRow(int targetY) {
            ArrayList<Integer> indices = CellRows.of(rows, cols).indicesInRow(targetY);
            int activeCount = 0;
            for (int i = 0; i < indices.size(); i++) {
                int idx = indices.get(i);
                if (tiles.get(idx).isFilled()) {
                    activeCount++;
                }
            }
            int startX;
            if (activeCount % 2 == 0) {
                startX = cols / 2 + activeCount / 2;
            } else {
                startX = cols / 2 - (activeCount + 1) / 2;
            }
            for (int i = 0; i < tiles.size(); i++) {
                // Matches on row and column rather than on the indices list, so whichever tile
                // sits at startX is filled.
                if (tiles.get(i).getRow() == targetY && tiles.get(i).getColumn() == startX) {
                    tiles.get(i).setFilled(true);
                }
            }
        }

        /**
         * Each entry's row is startRow minus its LetterIndex value, and settleRow runs once per
         * count. For example, startRow 9 with a letter value of 2 and a count of 3 fills three
         * tiles of row 7.
         */
        public TileBoard applyPattern(int startRow, String patternKey) {
            for (PatternData.Entry info : PatternParser.parse(patternKey).getEntries()) {
                int stage = startRow - LetterIndex.of(info.getName()).value();
                for (int i = 0;i<info.getCount() ;i++) {
                    settleRow(stage);
                }
            }
            // Refreshing only after every fill lets each tile show its image once, or
            // R.drawable.empty if it stayed unfilled.
            for (int i = 0; i < tiles.size(); i++) {
                tiles.get(i).refresh();
            }
            return this;
        }

        /**
         * Step s reveals row rows - 1 - s after 0.1 * (s + 1) seconds, for span + 1 steps. The
         * duration uses integer division: a height of 700 with span 2 gives 7000 / 700 * 3 + 10 =
         * 40. A height of 0 throws ArithmeticException.
         */
        public TileBoard scheduleReveal(ViewHelper.ViewBuilder base, int span) {
            int total = span + 1;
            int duration = 7000 / base.getHeight() * total + 10;
            base.animate(null).setDelay(0.12 * total).setDuration(duration);
            double delay = 0.;
            for (int step = 0;step<total ;step++) {
                delay += 0.1;
                for (int i = 0; i < tiles.size(); i++) {
                    if (tiles.get(i).getRow() == rows - 1 - step) {
                        // A copy of i is made because the lambda can capture only effectively
                        // final locals.
                        int idx = i;
                        TaskUtil.delay(delay).run(() -> revealTile(idx));
                    }
                }
            }
            return this;
        }

        /**
         * Chooses one of four start-position ranges by mode and a random factor between 1.0 and
         * 1.5. The factor is passed to setOffset as its third argument and stored in angle, and
         * applyOffset later hands it to translate.
         */
        public Tile layoutTile(Tile tile) {
            int mode = RandomSource.get().nextInt(4);
            double scale = RandomSource.get().nextDouble(1.0, 1.5);
            int startX;
            int startY;
            switch (mode % 4) {
                case 0:
                    startX = RandomSource.get().nextInt(1080);
                    startY = RandomSource.get().nextSigned(1920);
                    break;
                case 1:
                    startX = RandomSource.get().nextInt(2160);
                    startY = RandomSource.get().nextInt(1920);
                    break;
                case 2:
                    startX = RandomSource.get().nextInRange(1080, 2160);
                    startY = RandomSource.get().nextSigned(3840);
                    break;
                case 3:
                    startX = RandomSource.get().nextInt(2160);
                    startY = RandomSource.get().nextInt(3840);
                    break;
                default:
                    startX = RandomSource.get().nextInRange(-1080, 2160);
                    startY = -RandomSource.get().nextInt(1920);
                    break;
            }
            tile.setOffset(startX, startY, scale).apply();
            return tile;
        }
    }

    /**
     * A Cell that stores an offset and the value passed to translate. refresh shows the key's
     * image when the tile is filled and R.drawable.empty when it is not.
     */
    public static class Tile extends Cell {
        Context context;
        public int offsetX;
        public int offsetY;
        public double angle;

        public void applyOffset() {
            view.translate(offsetX, offsetY, angle);
        }

        public void refresh() {
            if (isFilled()) {
                view.setImageName(getImageName());
            } else {
                view.setImageResource(R.drawable.empty);
            }
        }

        /**
         * Only stores the values; applyOffset is what passes them to view.translate.
         */
        public Tile setOffset(int x, int y, double angle) {
            this.offsetX = x;
            this.offsetY = y;
            this.angle = angle;
            return this;
        }

        public Tile(Context context, int rows, int cols, int row, int col, String key,
                    ViewHelper.ViewBuilder builder) {
            super(rows, cols, row, col, key, builder);
            this.context = context;
        }
    }

    /**
     * Creates the factory once and then a new TileBoard on every call.
     */
    public static TileBoard getBoard(Context context, int rows, int cols,
                                     ArrayList<ViewHelper.ViewBuilder> builders) {
        if (instance == null) {
            instance = new TileBoardFactory();
        }
        return instance.createBoard(context, rows, cols, builders);
    }

    private TileBoard createBoard(Context context, int rows, int cols,
                                  ArrayList<ViewHelper.ViewBuilder> builders) {
        return new TileBoard(context, rows, cols, builders);
    }
}
