package com.lib.with.vtil;

/**
 * A selected cell of the dot game; the same value as {@link DotInfo}.
 */
public class Cell extends DotInfo {
}
