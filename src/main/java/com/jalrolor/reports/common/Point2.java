package com.jalrolor.reports.common;

/**
 * A point that can be moved by an offset.
 */
public class Point2 extends com.jalrolor.reports.core.Point2 {
    public static final Point2 ZERO = new Point2(0, 0);

    public Point2(int x, int y) {
        super(x, y);
    }

    public Point2 offset(int dx, int dy) {
        return new Point2(this.x + dx, this.y + dy);
    }
}
