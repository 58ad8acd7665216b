package com.jalrolor.reports.common;

public class Point2 extends com.jalrolor.reports.core.Point2 {
    public static final Point2 ZERO = new Point2(0, 0);

    public Point2(int x, int y) {
        super(x, y);
    }

    public Point2 offset(int value, int value2) {
        return null;
    }
}
