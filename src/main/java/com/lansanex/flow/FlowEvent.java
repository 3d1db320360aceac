package com.lansanex.flow;

import java.util.ArrayList;

public enum FlowEvent { CREATE, START, USER, RESUME, END, FAIL, CLEAR, TIMEOUT, END_RETRY, END_NEXT,;
    /**
     * True when e equals any listed event; an empty list returns false.
     */
    public static boolean isOneOf(FlowEvent e, FlowEvent... o) {
        ArrayList<FlowEvent> lis = new ArrayList<>();
        for(FlowEvent o1 : o) lis.add(o1);
        for(int i = 0; i < lis.size(); i++) if(e == lis.get(i)) return true;
        return false;
    }
}
