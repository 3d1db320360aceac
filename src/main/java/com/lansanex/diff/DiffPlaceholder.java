package com.lansanex.diff;

public final class DiffPlaceholder {
    public DiffPlaceholder() {
    }
}
