package com.jalrolor.reports.core;

public class OffsetPoint {
    public int x;

    public int y;

    public OffsetPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Object read(com.jalrolor.reports.core.io.BinaryReader reader) {
        return null;
    }
}
