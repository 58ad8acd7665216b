package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.ValueReader;

/**
 * A point moved along one axis at a time: translate moves it right, translateY down.
 */
public class Point extends com.jalrolor.reports.common.Point2 {
    public static final Point ZERO = new Point(0, 0);

    public Point(int x, int y) {
        super(x, y);
    }

    /**
     * Reads x, then y, each a 32-bit value.
     */
    public static Point read(ValueReader rdr) {
        final int x = rdr.readInt();
        final int y = rdr.readInt();
        return new Point(x, y);
    }

    public Point translate(int dx) {
        return new Point(this.x + dx, this.y);
    }

    public Point translateY(int dy) {
        return new Point(this.x, this.y + dy);
    }
}
