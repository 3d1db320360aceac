package com.lansanex.ein;

import java.util.ArrayList;
import java.util.List;

public enum LifecyclePhase {
	CREATE, START, USER,RESUME,END, FAIL, CLEAR, TIMEOUT, END_RETRY, END_NEXT;

	/**
	 * True when on is identical to any listed phase; with no phases given the result is false.
	 */
	public static boolean isOneOf(LifecyclePhase on, LifecyclePhase... mes) {
		List<LifecyclePhase> stateList = new ArrayList<>();
		for (LifecyclePhase p : mes) {
			stateList.add(p);
		}
		for (int i = 0; i < stateList.size(); i++) {
			if(on == stateList.get(i)) return true;
		}
		return false;
	}
}
