package com.solvetro.alpha;

/**
 * Game phases. Only GameInput carries flag 1, which StateController.setState turns into enabled
 * input.
 */
public enum GameState
{
    Create("Create", "Create", 0.0d, 1, 0.0d, 0),
    Start("Start", "Start", 0.0d, 1, 0.0d, 0),
    GameInput("GameInput", "GameInput", 0.0d, 1, 0.0d, 1),
    EndFail("EndFail", "EndFail", 0.0d, 1, 0.0d, 0),
    EndClear("EndClear", "EndClear", 0.0d, 1, 0.0d, 0),
    Close("Close", "Close", 0.0d, 1, 0.0d, 0);

    private String key;
    private String label;
    private double rate;
    private int inputMode;
    private double scale;
    private int flag;

    /**
     * Finds the state with the given key.
     *
     * @param key the key
     * @return the matching state, or null if none matches
     */
    public static GameState findByKey(String key)
    {
        // This is a linear scan. An unknown or null key returns null rather than throwing, because
        // every constant's key is a non-null literal.
        for (GameState it : GameState.values())
        {
            if (it.key.equals(key)) return it;
        }
        return null;
    }

    /**
     * @return the key
     */
    public String getKey()
    {
        return this.key;
    }

    /**
     * @return the input mode
     */
    public int getInputMode()
    {
        return this.inputMode;
    }

    /**
     * @return the rate
     */
    public double getRate()
    {
        return this.rate;
    }

    /**
     * @return the scale
     */
    public double getScale()
    {
        return this.scale;
    }

    /**
     * @return the flag
     */
    public int getFlag()
    {
        return this.flag;
    }

    /**
     * @return the label
     */
    public String getLabel()
    {
        return this.label;
    }

    /**
     * rate, inputMode and scale are only stored and returned by getters. Every constant passes
     * 0.0, 1 and 0.0.
     */
    private GameState(String key, String label, double rate, int inputMode, double scale, int flag)
    {
        this.key = key;
        this.label = label;
        this.rate = rate;
        this.inputMode = inputMode;
        this.scale = scale;

        this.flag = flag;
    }
}
