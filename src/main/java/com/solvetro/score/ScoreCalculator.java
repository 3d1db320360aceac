/*
 * Two independent counters share the "app" preferences: the wallet, which every purchase, reward
 * and payout changes through addGold, and the round total, which calculate grows and reset sets to
 * zero. All reads default to 0 and all writes use apply. get, of and getInstance are
 * interchangeable and each returns a fresh wrapper.
 */
package com.solvetro.score;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.NumberFormat;

/**
 * The gold wallet ("gold") and the running total of the current round ("roundTotal"), both in
 * the "app" preferences. A reward ad gives 200 gold, the small pack 4000 and the big pack 12000.
 */
public class ScoreCalculator
{
    static final int AD_GOLD = 200;
    static final int SMALL_PACK = 4000;
    static final int BIG_PACK = 12000;
    /**
     * Gold paid for each trophy by computeGold.
     */
    static final int GOLD_PER_TROPHY = 10;

    private final SharedPreferences prefs;


    private ScoreCalculator(Context context)
    {
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }


    public static ScoreCalculator get(Context context)
    {
        return new ScoreCalculator(context);
    }


    public static ScoreCalculator of(Context context)
    {
        return get(context);
    }


    public static ScoreCalculator getInstance(Context context)
    {
        return get(context);
    }


    // wallet ---------------------------------------------------------------

    public int score()
    {
        return prefs.getInt("gold", 0);
    }


    public void setScore(int gold)
    {
        prefs.edit().putInt("gold", gold).apply();
    }


    public void addGold(int gold)
    {
        // Every wallet change passes through here; a negative argument takes gold away with no
        // floor at zero.
        setScore(score() + gold);
    }


    public boolean canAfford(int price)
    {
        // A price of 0 or less is always affordable.
        return score() >= price;
    }


    /**
     * Takes price from the wallet when it holds enough; otherwise nothing changes.
     */
    public boolean spend(int price)
    {
        // With 500 gold, spend(400) leaves 100 and answers true; spend(600) answers false and the
        // wallet stays at 500.
        if (!canAfford(price))
        {
            return false;
        }
        addGold(-price);
        return true;
    }


    /**
     * The gold a stage's trophies earn, credited to the wallet.
     */
    public int computeGold(int trophies)
    {
        // Negative trophy counts pay nothing: 3 trophies give 30 gold, -2 give 0. The result is
        // both credited and returned, so callers must not add it again.
        int gold = Math.max(0, trophies) * GOLD_PER_TROPHY;
        addGold(gold);
        return gold;
    }


    public void addAdGold()
    {
        addGold(AD_GOLD);
    }


    public void addAdReward()
    {
        addAdGold();
    }


    public void addSmallPack()
    {
        addGold(SMALL_PACK);
    }


    public void addPack1()
    {
        addSmallPack();
    }


    public void addBigPack()
    {
        addGold(BIG_PACK);
    }


    public void addPack2()
    {
        addBigPack();
    }


    public String getGoldText()
    {
        return NumberFormat.getIntegerInstance().format(score());
    }


    public String getBalance()
    {
        return getGoldText();
    }


    public String total()
    {
        return getGoldText();
    }


    // round ------------------------------------------------------------------

    public int getTotal()
    {
        return prefs.getInt("roundTotal", 0);
    }


    public void setTotal(int total)
    {
        prefs.edit().putInt("roundTotal", total).apply();
    }


    public void reset()
    {
        setTotal(0);
    }


    /**
     * Adds score to the round total and returns the new total.
     */
    public int calculate(int score)
    {
        // With a total of 50, calculate(20) stores and returns 70.
        int total = getTotal() + score;
        setTotal(total);
        return total;
    }


    /**
     * 3 stars from 70 points, 2 from 40, 1 above 0, else none.
     */
    public int calculateStars(int points)
    {
        // 70 gives 3 stars, 69 and 40 give 2, 1 gives 1, and 0 or below gives 0.
        return points >= 70 ? 3 : points >= 40 ? 2 : points > 0 ? 1 : 0;
    }
}
