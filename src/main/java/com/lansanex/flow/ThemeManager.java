/*
 * Resolves drawable resource ids and colours for the current skin, whose name is kept in
 * PrefsStore under "skin" with white as the default. Each id is looked up by name as a prefix plus
 * "_" plus the skin, falling back to other skins when that name is missing, so a skin need only
 * supply the images that differ. getInstance builds a new ThemeResources on each call, and every
 * getter reads the preference again, so a setSkin call shows in later lookups. The "skinNew" flag
 * is raised when the stored skin count differs from the list size and is cleared by getSkinIndex.
 */
package com.lansanex.flow;

import android.content.Context;

import com.lib.media.PrefsStore;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.StringUtils;

import java.util.ArrayList;

public class ThemeManager {

    private static ThemeManager instance;

    private ThemeManager() {
    }

    /**
     * Returns a new ThemeResources on each call; all of them read and write the same preferences.
     */
    public static ThemeResources getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance.createResources(context);
    }

    private ThemeResources createResources(Context context) {
        return new ThemeResources(context);
    }

    /**
     * These names are stored under the "skin" preference and appended as name suffixes by
     * findResource.
     */
    public final static String SKIN_WHITE = "white";
    public final static String SKIN_DARK = "dark";
    public final static String SKIN_WALK = "walk";

    public class ThemeResources {
        /**
         * List order sets getSkinIndex: white is 0, dark is 1 and walk is 2.
         */
        ArrayList<String> skinNames = new ArrayList<String>();
        Context context;

        private ThemeResources(Context context) {
            this.context = context;
            skinNames.add(SKIN_WHITE);
            skinNames.add(SKIN_DARK);
            skinNames.add(SKIN_WALK);
            // skinSize defaults to 0, so on a first run 0 differs from 3 and skinNew is stored as
            // true.
            setSkinNew(getSkinSize() != skinNames.size());
        }

        // Looks up "<prefix>_<skin>"; falls back to the dark variant (walk skin only), then to white.
        private int findResource(String prefix) {
            // For prefix game_bar_hint, walk tries game_bar_hint_walk, then _dark, then _white,
            // while dark tries _dark and then _white. An id of 0 means not found, and 0 is
            // returned when every try fails.
            int resId = ResourceUtil.with(context).findId(prefix + "_" + getSkin());
            if (resId == 0) {
                if (StringUtils.isEqual(getSkin(), SKIN_WALK)) {
                    resId = ResourceUtil.with(context).findId(prefix + "_" + SKIN_DARK);
                    if (resId == 0) {
                        resId = ResourceUtil.with(context).findId(prefix + "_" + SKIN_WHITE);
                    }
                } else {
                    resId = ResourceUtil.with(context).findId(prefix + "_" + SKIN_WHITE);
                }
            }
            return resId;
        }

        /**
         * The name is not checked against skinNames. An unknown name makes getSkinIndex return 0
         * and the colour getters return 0, while resource lookups fall back to white.
         */
        public void setSkin(String skinName) {
            PrefsStore.with(context).putString("skin", skinName);
        }

        /**
         * Written by the constructor and cleared by getSkinIndex.
         */
        public void setSkinNew(boolean isNew) {
            PrefsStore.with(context).putBoolean("skinNew", isNew);
        }

        public void setSkinSize(int size) {
            PrefsStore.with(context).putInt("skinSize", size);
        }

        public int getEndAdBack() {
            return findResource("game_end_ad_back");
        }

        public int getBarHint() {
            return findResource("game_bar_hint");
        }

        public int getBarReset() {
            return findResource("game_bar_reset");
        }

        public int getBarSetting() {
            return findResource("game_bar_setting");
        }

        public int getBarSkin() {
            return findResource("game_bar_skin");
        }

        /**
         * Opaque ARGB colours per skin; any other stored name gives 0.
         */
        public int getBgColor() {
            if (StringUtils.isEqual(getSkin(), SKIN_WHITE)) {
                return 0xffffffff;
            } else if (StringUtils.isEqual(getSkin(), SKIN_DARK)) {
                return 0xff3e4147;
            } else if (StringUtils.isEqual(getSkin(), SKIN_WALK)) {
                return 0xff575651;
            }
            return 0;
        }

        /**
         * Theme-driven color
         */
        public int getTextColor() {
            // Black for white, and white for dark and walk; any other name gives 0.
            if (StringUtils.isEqual(getSkin(), SKIN_WHITE)) {
                return 0xff000000;
            } else if (StringUtils.isEqual(getSkin(), SKIN_DARK)) {
                return 0xffffffff;
            } else if (StringUtils.isEqual(getSkin(), SKIN_WALK)) {
                return 0xffffffff;
            }
            return 0;
        }

        /**
         * Returns seven ids in a fixed order; an image missing in every skin shows as 0 in the
         * list.
         */
        public ArrayList<Integer> getEndRatingIds() {
            ArrayList<Integer> ratingIds = new ArrayList<>();
            ratingIds.add(findResource("game_end_fantastic"));
            ratingIds.add(findResource("game_end_great"));
            ratingIds.add(findResource("game_end_cool"));
            ratingIds.add(findResource("game_end_fabulous"));
            ratingIds.add(findResource("game_end_terrific"));
            ratingIds.add(findResource("game_end_brilliant"));
            ratingIds.add(findResource("game_end_awesome"));
            return ratingIds;
        }

        public int getGridBack() {
            return findResource("block_grid_back");
        }

        public int getGridBlock() {
            return findResource("block_grid_block");
        }

        public int getGridBottom() {
            return findResource("block_grid_bot");
        }

        /**
         * colorIdx goes before the skin suffix, so 3 with dark looks up block_grid_bot3_dark.
         */
        public int getGridBottomAt(int colorIdx) {
            return findResource("block_grid_bot" + colorIdx);
        }

        /**
         * Kinds 2, 4, 6 and 8 pick round, ploy, star and time; any other kind falls back to round.
         */
        public int getGridIconFor(int kind) {
            if (kind == 2) {
                return findResource("block_grid_round");
            } else if (kind == 4) {
                return findResource("block_grid_ploy");
            } else if (kind == 6) {
                return findResource("block_grid_star");
            } else if (kind == 8) {
                return findResource("block_grid_time");
            }
            return findResource("block_grid_round");
        }

        public int getGridTop() {
            return findResource("block_grid_top");
        }

        public int getGridTopAt(int colorIdx) {
            return findResource("block_grid_top" + colorIdx);
        }

        /**
         * Counts 1 to 9 each map to one jewel name; any other count returns 0 without a lookup.
         */
        public int getJewelRes(int count) {
            if (count == 1) return findResource("jewel_red");
            if (count == 2) return findResource("jewel_yel");
            if (count == 3) return findResource("jewel_green");
            if (count == 4) return findResource("jewel_blue");
            if (count == 5) return findResource("jewel_purple");
            if (count == 6) return findResource("jewel_army");
            if (count == 7) return findResource("jewel_gray");
            if (count == 8) return findResource("jewel_white");
            if (count == 9) return findResource("jewel_sky");
            return 0;
        }

        public int getNextButton() {
            return findResource("game_end_next");
        }

        public int getThemePanel() {
            return findResource("game_theme_panel");
        }

        /**
         * 0 until setSkinSize has stored a value.
         */
        public int getSkinSize() {
            return PrefsStore.with(context).getInt("skinSize", 0);
        }

        /**
         * Read from PrefsStore on every call; white when nothing is stored.
         */
        public String getSkin() {
            return PrefsStore.with(context).getString("skin", SKIN_WHITE);
        }


        /**
         * Stores the list size and clears skinNew as side effects, then returns the stored skin's
         * position; a name not in the list gives 0.
         */
        public int getSkinIndex() {
            setSkinSize(skinNames.size());
            setSkinNew(false);
            for (int i = 0; i < skinNames.size(); i++) {
                if (StringUtils.isEqual(skinNames.get(i), getSkin())) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Colours 1 to 9 use the same colour names as getJewelRes; any other value gives 0.
         */
        public int getBlockStoryRes(int color) {
            if (color == 1) return findResource("block_story_red");
            if (color == 2) return findResource("block_story_yel");
            if (color == 3) return findResource("block_story_green");
            if (color == 4) return findResource("block_story_blue");
            if (color == 5) return findResource("block_story_purple");
            if (color == 6) return findResource("block_story_army");
            if (color == 7) return findResource("block_story_gray");
            if (color == 8) return findResource("block_story_white");
            if (color == 9) return findResource("block_story_sky");
            return 0;
        }

        /**
         * variant is appended to the colour name, so colour 3, variant 2 and the white skin look
         * up block_story_green2_white; variant 0 returns the plain image.
         */
        public int getBlockStoryVariant(int color, int variant) {
            if (variant == 0)
                return getBlockStoryRes(color);

            if (color == 1) return findResource("block_story_red" + variant);
            if (color == 2) return findResource("block_story_yel" + variant);
            if (color == 3) return findResource("block_story_green" + variant);
            if (color == 4) return findResource("block_story_blue" + variant);
            if (color == 5) return findResource("block_story_purple" + variant);
            if (color == 6) return findResource("block_story_army" + variant);
            if (color == 7) return findResource("block_story_gray" + variant);
            if (color == 8) return findResource("block_story_white" + variant);
            if (color == 9) return findResource("block_story_sky" + variant);
            return 0;
        }

        public int getTheme() {
            return findResource("game_theme");
        }

        // Board tiles: background, face and pressed face; a kind (2, 4, 6, 8) picks its own face
        public int getBlockedBackground() { return getGridBlock(); }
        public int getActiveBackground() { return getGridBack(); }
        public int getImage(int kind) { return getGridIconFor(kind); }
        /**
         * Returns the same id as getImage for each kind.
         */
        public int getPressedImage(int kind) { return getGridIconFor(kind); }
        public int getDefaultImage() { return getGridTop(); }
        public int getDefaultPressedImage() { return getGridBottom(); }

        // Hint cells: base image, overlay and frame; a path shows its colour's block
        public int getCellImage() { return getGridBack(); }
        public int getKindImage(int kind) { return getGridIconFor(kind); }
        /**
         * kind is not read; every kind gets the grid bottom image.
         */
        public int getKindFrame(int kind) { return getGridBottom(); }
        public int getPlainImage() { return getGridTop(); }
        public int getPlainFrame() { return getGridBottom(); }
        public int getPathImage(int color) { return getBlockStoryRes(color); }
        /**
         * half is passed as the variant, so 0 gives the plain colour block.
         */
        public int getLinkImage(int color, int half) { return getBlockStoryVariant(color, half); }

        /**
         * Defaults to true if the flag was never stored.
         */
        public boolean isSkinNew() {
            return PrefsStore.with(context).getBoolean("skinNew", true);
        }
    }
}
