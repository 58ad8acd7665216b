package com.jalrolor.reports.core;

/**
 * The position of an object; its bottom is the y of the point (a drawing object's end point is
 * where it reaches down to).
 */
public class Position extends Point {
    public final int bottom;

    public Position(int x, int y) {
        super(x, y);
        this.bottom = y;
    }
}
