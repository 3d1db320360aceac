/*
 * Lists the game states. Each carries a name, a display label, typing weight, level and ratio, and
 * a flag. In every constant the label equals the name, and only UserInput has flag 1, which
 * BaseGame reads as the final round.
 */
package com.lansanex.ten;

public enum GameState
{
	Create("Create", "Create", 0.0f, 1, 0.0f, 0),
	Start("Start", "Start", 0.0f, 1, 0.0f, 0),
	UserInput("UserInput", "UserInput", 0.0f, 1, 0.0f, 1),
	NoTouch("NoTouch", "NoTouch", 0.0f, 1, 0.0f, 0),
	FAIL("FAIL", "FAIL", 0.0f, 1, 0.0f, 0),
	TIMEOUT("TIMEOUT", "TIMEOUT", 0.0f, 1, 0.0f, 0),
	CLEAR("CLEAR", "CLEAR", 0.0f, 1, 0.0f, 0),
	END_RETRY("END_RETRY", "END_RETRY", 0.0f, 1, 0.0f, 0),
	END_NEXT("END_NEXT", "END_NEXT", 0.0f, 1, 0.0f, 0),
	END("END", "END", 0.0f, 1, 0.0f, 0);

	private String name;
	private String label;
	private double weight;
	private int level;

	private double ratio;

	private int flag;

	GameState(String name, String label, double weight, int level, double ratio, int flag)
	{
		this.name = name;
		this.label = label;
		this.weight = weight;
		this.level = level;
		this.ratio = ratio;
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public double getWeight() {
		return weight;
	}

	public double getRatio() {
		return ratio;
	}

	public int getFlag() {
		return flag;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Searches all constants in order by exact, case-sensitive name and returns null when none
	 * matches.
	 */
	public static GameState fromName(String name)
	{
		for (GameState gs : GameState.values())
			if (gs.name.equals(name)) return gs;
		return null;
	}
}
