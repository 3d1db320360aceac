/*
 * Lists nine flow stages in declaration order and exposes them through one Kotlin EnumEntries list
 * built once from values().
 */
package com.base.main;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlowStep {
    CREATE,
    START,
    USER,
    RESUME,
    FAIL,
    CLEAR,
    END_RETRY,
    END_NEXT,
    END;

    private static final EnumEntries<FlowStep> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FlowStep> getEntries() {
        return entries;
    }
}
