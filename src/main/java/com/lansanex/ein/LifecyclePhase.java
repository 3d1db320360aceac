package com.lansanex.ein;

import java.util.ArrayList;
import java.util.List;

public enum LifecyclePhase {
	CREATE, START, USER,RESUME,END, FAIL, CLEAR, TIMEOUT, END_RETRY, END_NEXT;

	/**
	 * True when phase is identical to any listed phase; with no phases given the result is false.
	 */
	public static boolean isOneOf(LifecyclePhase phase, LifecyclePhase... phases) {
		List<LifecyclePhase> stateList = new ArrayList<>();
		for (LifecyclePhase p : phases) {
			stateList.add(p);
		}
		for (int i = 0; i < stateList.size(); i++) {
			if(phase == stateList.get(i)) return true;
		}
		return false;
	}
}
