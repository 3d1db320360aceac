package com.lib.with.util;

import java.util.ArrayList;

public class IntListBuilder {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        final IntLists.Builder list = IntLists.builder();

        public Builder add(Integer value) {
            list.add(value);
            return this;
        }

        public ArrayList<Integer> build() {
            return list.build();
        }
    }
}
