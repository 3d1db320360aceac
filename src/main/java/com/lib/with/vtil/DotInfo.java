/*
 * A plain mutable holder whose fields start at 0 and null until set.
 */
package com.lib.with.vtil;

/**
 * A dot of the dot game: board position, colour index, image name and colour.
 */
public class DotInfo {
    public int position;
    public int colorIndex;
    public String image;
    public int color;
}
