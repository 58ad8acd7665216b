package com.jalrolor.reports.common;

import com.jalrolor.reports.common.io.BinaryReader;

public class Rect extends Rectangle2 {
    protected Rect() {
    }

    private Position position;
    private Size size3;
    public Rect(Position position, Size size3) {
        this.position = position;
        this.size3 = size3;
    }

    public Object expand(int value, int deltaX) {
        return null;
    }

    public int getLeft() {
        return 0;
    }

    public Position getPosition() {
        return this.position;
    }

    public Size getSize() {
        return null;
    }

    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    public static Object read(BinaryReader binaryReader) {
        return null;
    }
}
