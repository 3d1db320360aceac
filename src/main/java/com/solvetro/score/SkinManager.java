/*
 * Resolves drawable ids and colours for the skin stored in settings. get() lazily creates one
 * SkinManager only to act as the outer instance, and it returns a new Skin on every call. Each
 * Skin reads the skin name and its bookkeeping values from SettingStore at each access, so a
 * setSkin on one Skin is seen by all others. Resource names are the base name, an underscore and
 * the skin, with fallbacks in getResId; a name that is never found yields 0. The skinNew flag
 * records that the skin list size differs from the stored one, and getSkinIndex clears it.
 */
package com.solvetro.score;

import android.content.Context;

import com.comm.init.SettingStore;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.StringUtils;

import java.util.ArrayList;

public class SkinManager
{
    /**
     * Values stored under the "skin" setting and used as resource-name suffixes; their order in
     * skinNames fixes the indices returned by getSkinIndex.
     */
    public static final String SKIN_WHITE = "white";
    public static final String SKIN_DARK = "dark";
    public static final String SKIN_WALK = "walk";


    /**
     * Created on the first get() call and kept afterwards.
     */
    private static SkinManager instance;


    private Skin newSkin(Context context)
    {
        return new Skin(context);
    }


    /**
     * Returns a fresh Skin each time, so no Skin state outlives the call site beyond what
     * SettingStore holds.
     */
    public static Skin get(Context context)
    {
        if (instance == null)
        {
            instance = new SkinManager();
        }

        return instance.newSkin(context);
    }


    private SkinManager()
    {
    }


    public class Skin
    {
        Context context;
        /**
         * Index order is white 0, dark 1, walk 2.
         */
        ArrayList<String> skinNames = new ArrayList<String>();


        private Skin(Context context)
        {
            this.context = context;

            skinNames.add(SKIN_WHITE);
            skinNames.add(SKIN_DARK);
            skinNames.add(SKIN_WALK);

            // The stored size defaults to 0. On a first run that gives 0 != 3, so skinNew becomes
            // true until getSkinIndex() stores the current size.
            // the skin list counts as new when its size differs from the stored one
            this.setSkinNew(this.getSkinSize() != skinNames.size());
        }


        // looks up the resource for the current skin, falling back to dark (for walk) and then to white
        private int getResId(String name)
        {
            // With skin walk and base game_theme, tries game_theme_walk, then game_theme_dark,
            // then game_theme_white. A result of 0 is treated as not found.
            int id = ResourceUtil.with(context).findId(name + "_" + this.getSkin());

            if (id == 0 && StringUtils.isEqual(this.getSkin(), SKIN_WALK) == true)
            {
                id = ResourceUtil.with(context).findId(name + "_" + SKIN_DARK);
            }

            if (id == 0)
            {
                id = ResourceUtil.with(context).findId(name + "_" + SKIN_WHITE);
            }

            return id;
        }


        /**
         * Stored as given. An unknown name makes getSkinIndex return 0 and the colour getters
         * return 0. Resources fall through to white unless one exists with that suffix.
         */
        public void setSkin(String skin)
        {
            SettingStore.with(context).putString("skin", skin);
        }


        /**
         * Read back by the constructor of each later Skin to decide skinNew.
         */
        public void setSkinSize(int size)
        {
            SettingStore.with(context).putInt("skinSize", size);
        }


        public void setSkinNew(boolean skinNew)
        {
            SettingStore.with(context).putBoolean("skinNew", skinNew);
        }


        public int getSkinSize()
        {
            return SettingStore.with(context).getInt("skinSize", 0);
        }


        /**
         * Defaults to true when never stored, though every Skin constructor writes the value.
         */
        public boolean isSkinNew()
        {
            return SettingStore.with(context).getBoolean("skinNew", true);
        }


        /**
         * White when nothing has been stored.
         */
        public String getSkin()
        {
            return SettingStore.with(context).getString("skin", SKIN_WHITE);
        }


        /**
         * Records the current list size and clears skinNew before searching, so calling it
         * acknowledges the new skins. Returns the stored name's position, or 0 when no name
         * matches.
         */
        public int getSkinIndex()
        {
            this.setSkinSize(skinNames.size());
            this.setSkinNew(false);

            for (int i = 0; i < skinNames.size(); i ++)
            {
                if (StringUtils.isEqual(skinNames.get(i), this.getSkin()) == true)
                {
                    return i;
                }
            }

            return 0;
        }


        /**
         * Codes 1 to 9 map to nine colours in the same order as the story block getters. Any other
         * code returns 0 without a lookup.
         */
        public int getJewelRes(int code)
        {
            int res = 0;

            if (code == 1)
            {
                res = getResId("jewel_red");
            }
            else if (code == 2)
            {
                res = getResId("jewel_yel");
            }
            else if (code == 3)
            {
                res = getResId("jewel_green");
            }
            else if (code == 4)
            {
                res = getResId("jewel_blue");
            }
            else if (code == 5)
            {
                res = getResId("jewel_purple");
            }
            else if (code == 6)
            {
                res = getResId("jewel_army");
            }
            else if (code == 7)
            {
                res = getResId("jewel_gray");
            }
            else if (code == 8)
            {
                res = getResId("jewel_white");
            }
            else if (code == 9)
            {
                res = getResId("jewel_sky");
            }

            return res;
        }


        /**
         * Same code-to-colour order as getJewelRes, over the block_story_ names; other codes give
         * 0.
         */
        public int getStoryBlockRes(int code)
        {
            int res = 0;

            if (code == 1)
            {
                res = getResId("block_story_red");
            }
            else if (code == 2)
            {
                res = getResId("block_story_yel");
            }
            else if (code == 3)
            {
                res = getResId("block_story_green");
            }
            else if (code == 4)
            {
                res = getResId("block_story_blue");
            }
            else if (code == 5)
            {
                res = getResId("block_story_purple");
            }
            else if (code == 6)
            {
                res = getResId("block_story_army");
            }
            else if (code == 7)
            {
                res = getResId("block_story_gray");
            }
            else if (code == 8)
            {
                res = getResId("block_story_white");
            }
            else if (code == 9)
            {
                res = getResId("block_story_sky");
            }

            return res;
        }


        /**
         * Variant 0 uses the plain name. Otherwise the number goes before the skin suffix: code 1
         * with variant 2 on dark tries block_story_red2_dark first.
         */
        public int getStoryBlockVariantRes(int code, int variant)
        {
            if (variant == 0)
            {
                return getStoryBlockRes(code);
            }

            int res = 0;

            if (code == 1)
            {
                res = getResId("block_story_red" + variant);
            }
            else if (code == 2)
            {
                res = getResId("block_story_yel" + variant);
            }
            else if (code == 3)
            {
                res = getResId("block_story_green" + variant);
            }
            else if (code == 4)
            {
                res = getResId("block_story_blue" + variant);
            }
            else if (code == 5)
            {
                res = getResId("block_story_purple" + variant);
            }
            else if (code == 6)
            {
                res = getResId("block_story_army" + variant);
            }
            else if (code == 7)
            {
                res = getResId("block_story_gray" + variant);
            }
            else if (code == 8)
            {
                res = getResId("block_story_white" + variant);
            }
            else if (code == 9)
            {
                res = getResId("block_story_sky" + variant);
            }

            return res;
        }


        /**
         * Like every getter below, it depends only on the current skin and the fallback order in
         * getResId.
         */
        public int getThemeRes()
        {
            return getResId("game_theme");
        }


        public int getGridBackRes()
        {
            return getResId("block_grid_back");
        }


        public int getGridBlockRes()
        {
            return getResId("block_grid_block");
        }


        public int getGridTopRes()
        {
            return getResId("block_grid_top");
        }


        /**
         * The index goes before the skin suffix: index 3 on white looks up block_grid_top3_white.
         */
        public int getGridTopResAt(int index)
        {
            return getResId("block_grid_top" + index);
        }


        public int getGridBotRes()
        {
            return getResId("block_grid_bot");
        }


        public int getGridBotResAt(int index)
        {
            return getResId("block_grid_bot" + index);
        }


        /**
         * Always seven entries in this fixed order. Missing resources stay in the list as 0 rather
         * than being dropped.
         */
        public ArrayList<Integer> getEndRatingRes()
        {
            ArrayList<Integer> resList = new ArrayList<>();

            int[] resNames = new int[7];

            resNames[0] = getResId("game_end_fantastic");
            resNames[1] = getResId("game_end_great");
            resNames[2] = getResId("game_end_cool");
            resNames[3] = getResId("game_end_fabulous");
            resNames[4] = getResId("game_end_terrific");
            resNames[5] = getResId("game_end_brilliant");
            resNames[6] = getResId("game_end_awesome");

            for (int i = 0; i < resNames.length; i ++)
            {
                resList.add(resNames[i]);
            }

            return resList;
        }




        public int getBarHintRes()
        {
            return getResId("game_bar_hint");
        }


        public int getBarSettingRes()
        {
            return getResId("game_bar_setting");
        }


        public int getBarSkinRes()
        {
            return getResId("game_bar_skin");
        }


        public int getBarResetRes()
        {
            return getResId("game_bar_reset");
        }


        public int getEndNextRes()
        {
            return getResId("game_end_next");
        }


        public int getEndAdBackRes()
        {
            return getResId("game_end_ad_back");
        }


        public int getThemePanelRes()
        {
            return getResId("game_theme_panel");
        }


        /**
         * Opaque ARGB values: white for the white skin and greys for dark and walk. Any other
         * stored name gives 0, which is fully transparent.
         */
        public int getBackgroundColor()
        {
            if (StringUtils.isEqual(this.getSkin(), SKIN_WHITE) == true)
            {
                return 0xFFFFFFFF;
            }
            else if (StringUtils.isEqual(this.getSkin(), SKIN_DARK) == true)
            {
                return 0xFF3E4147;
            }
            else if (StringUtils.isEqual(this.getSkin(), SKIN_WALK) == true)
            {
                return 0xFF575651;
            }

            return 0;
        }


        /**
         * Black on the white skin and white on dark and walk; an unknown name gives 0.
         */
        public int getForegroundColor()
        {
            if (StringUtils.isEqual(this.getSkin(), SKIN_WHITE) == true)
            {
                return 0xFF000000;
            }
            else if (StringUtils.isEqual(this.getSkin(), SKIN_DARK) == true)
            {
                return 0xFFFFFFFF;
            }
            else if (StringUtils.isEqual(this.getSkin(), SKIN_WALK) == true)
            {
                return 0xFFFFFFFF;
            }

            return 0;
        }

    }




}
