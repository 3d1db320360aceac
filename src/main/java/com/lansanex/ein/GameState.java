/*
 * Lists the scene states, each with a lookup key, a display label, a start delay in seconds, an
 * effect kind, a ratio and an input flag. AbstractTypingController passes the delay, kind and
 * ratio to TextTyping, and AbstractScene reads the input flag.
 */
package com.lansanex.ein;

public enum GameState {
	Create("Create", "Create",0, 1,0,0),
	Start("Start", "Start",0, 1,0,0),
    /**
     * GameInput is the only state whose input flag is 1.
     */
    GameInput("GameInput", "GameInput",0, 1,0,1),
	FAIL("FAIL", "FAIL",0, 1,0,0),
	CLEAR("CLEAR", "CLEAR",0, 1,0,0),
	END("END", "END",0, 1,0,0);

	private int inputFlag;
	private String key;
	private String label;
	private double delay;
	private int kind;
	private double ratio;
	public int getKind() {
		return kind;
	}
	public double getDelay() {
		return delay;
	}
	public double getRatio() { return ratio;	}

	public int getInputFlag() {
		return inputFlag;
	}


	GameState( String key, String label, double delay, int kind, double ratio, int inputFlag) {
		this.key = key;
		this.label = label;
		this.delay = delay;
		this.kind = kind;
		this.ratio = ratio;
		this.inputFlag = inputFlag;
	}

	public String getKey() {
		return key;
	}
	public String getLabel() {return label;}

	/**
	 * Scans in declaration order; a null or unknown key yields null.
	 */
	public static GameState fromKey(String key) {
		for (GameState v : GameState.values()) {
			if (v.key.equals(key)) {
				return v;
			}
		}
		return null;
	}
}
