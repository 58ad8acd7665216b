package com.jalrolor.reports.common;

public class Position extends com.jalrolor.reports.core.Position {
    public static final Position ORIGIN = new Position(0, 0);

    public int x;

    public int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
