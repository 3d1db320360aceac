/*
 * Lists the flow's lifecycle events; isOneOf reports whether an event equals any given one, and
 * gives false when none are given.
 */
package com.lansanex.flow;

import java.util.ArrayList;

public enum FlowEvent { CREATE, START, USER, RESUME, END, FAIL, CLEAR, TIMEOUT, END_RETRY, END_NEXT,;
    public static boolean isOneOf(FlowEvent e, FlowEvent... events) {
        ArrayList<FlowEvent> list = new ArrayList<>();
        for(FlowEvent event : events) list.add(event);
        for(int i = 0; i < list.size(); i++) if(e == list.get(i)) return true;
        return false;
    }
}
