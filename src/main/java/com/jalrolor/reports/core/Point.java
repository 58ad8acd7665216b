package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.InputStreamReader2;

public class Point {
    public static final Point ZERO = new Point(0, 0);

    public int x;

    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Object read(InputStreamReader2 rdr) {
        return null;
    }

    public Point translate(int value) {
        return null;
    }

    public Point translateY(int height) {
        return null;
    }
}
