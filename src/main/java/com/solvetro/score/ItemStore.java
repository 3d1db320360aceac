/*
 * Each id's owned count lives under its own key and reads as START_COUNT until first written, so a
 * fresh install owns three of each. add, purchase and consume all go through setAmount. request is
 * the one path that ties counts to the buy dialog: it spends an owned item at once, or waits for
 * the dialog's answer before deciding.
 */
package com.solvetro.score;

import android.content.Context;
import android.content.SharedPreferences;

import com.mcu.game.einstein.free.R;
import com.zalvitia.yes.BuyItemFactory;

import java.text.NumberFormat;

/**
 * Owned counts of the consumable items ("item" + id in the "app" preferences, 3 to start):
 * 1 hint, 2 show, 4 theme change. Each item is sold in packs for gold; the shop (request) uses
 * one owned item or offers a pack through the buy dialog.
 */
public class ItemStore
{
    static final int START_COUNT = 3;

    private final Context context;
    private final SharedPreferences prefs;


    private ItemStore(Context context)
    {
        this.context = context;
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }


    public static ItemStore get(Context context)
    {
        return new ItemStore(context);
    }


    public static ItemStore of(Context context)
    {
        return get(context);
    }


    int countOf(int id)
    {
        // With nothing stored, countOf(2) reads "item2" and answers 3.
        return prefs.getInt("item" + id, START_COUNT);
    }


    public Item getItem(int id)
    {
        // This Item reads its owned count live through the store, unlike Inventory's fixed copy.
        return new Item(this, id);
    }


    public Item item(int id)
    {
        return getItem(id);
    }


    public void setAmount(int id, int count)
    {
        prefs.edit().putInt("item" + id, count).apply();
    }


    public void add(int id, int count)
    {
        // With 2 owned, add(1, 3) stores 5; consume passes -1.
        setAmount(id, countOf(id) + count);
    }


    /**
     * Adds a bought pack of count items.
     */
    public void purchase(int id, int count)
    {
        add(id, count);
    }


    public void consume(int id)
    {
        add(id, -1);
    }


    /**
     * Uses one owned item and answers 0. With none left the buy dialog offers a pack; a bought
     * pack is used at once (0), anything else answers 1.
     */
    public void request(String gameKey, final int id, final Shop.ResultListener listener)
    {
        // When an item is owned the dialog is never shown and the listener is answered before
        // request returns.
        if (countOf(id) > 0)
        {
            consume(id);
            listener.onResult(0);
            return;
        }
        BuyItemFactory.create(context, gameKey).bindProduct(getItem(id)).setListener(new BuyItemFactory.BuyItemDialog.BuyItemListener()
        {
            @Override
            public void onResult(int result)
            {
                // The count is checked again after the dialog, so a result of 1 only leads to 0
                // when the count is now above zero; then one item is used at once.
                if (result == 1 && countOf(id) > 0)
                {
                    consume(id);
                    listener.onResult(0);
                }
                else
                {
                    listener.onResult(1);
                }
            }
        }).show();
    }


    public static class Shop
    {
        public interface ResultListener
        {
            void onResult(int result);
        }
    }


    /**
     * count() is the owned count; getCount()/getAmount() the pack size sold for getCost()/getPrice()
     * gold.
     */
    public static class Item
    {
        private final ItemStore store;
        private final int id;


        Item(ItemStore store, int id)
        {
            this.store = store;
            this.id = id;
        }


        public int getId()
        {
            return id;
        }


        public int count()
        {
            return store.countOf(id);
        }


        public int getCount()
        {
            // Theme change (4) is sold one at a time for 300 gold; every other id comes in threes
            // for 400.
            return id == 4 ? 1 : 3;
        }


        public int getAmount()
        {
            return getCount();
        }


        public int getCost()
        {
            return id == 4 ? 300 : 400;
        }


        public int getPrice()
        {
            return getCost();
        }


        public String getPriceText()
        {
            return NumberFormat.getIntegerInstance().format(getCost());
        }


        public int getIcon()
        {
            // Ids other than 2 and 4 fall back to the hint icon and name, so id 1 and any unknown
            // id look the same.
            return id == 2 ? R.drawable.game_bar_show : id == 4 ? R.drawable.game_theme_grix_check : R.drawable.dia_hint;
        }


        public String getName()
        {
            int res = id == 2 ? R.string.mcu_answer : id == 4 ? R.string.item_theme : R.string.en10;
            return store.context.getString(res);
        }
    }
}
