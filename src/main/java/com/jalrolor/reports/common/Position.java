package com.jalrolor.reports.common;

/**
 * The position of an object's top left corner in its section: left is x, top is y.
 */
public class Position extends com.jalrolor.reports.core.Position {
    public static final Position ORIGIN = new Position(0, 0);
    public final int left;
    public final int top;

    public Position(int x, int y) {
        super(x, y);
        this.left = x;
        this.top = y;
    }

    /**
     * The position moved by dx to the right and dy down, as an object's offset.
     */
    public com.jalrolor.reports.core.ObjectPosition translate(int dx, int dy) {
        return new com.jalrolor.reports.core.ObjectPosition(this.x + dx, this.y + dy);
    }
}
