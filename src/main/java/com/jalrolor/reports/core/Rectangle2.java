package com.jalrolor.reports.core;

public class Rectangle2 {
    protected Rectangle2() {
    }

    private int start;
    private int end;
    private int bottom;
    public int top;

    public int y;

    public Rectangle2(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    public int copy() {
        return 0;
    }

    public int getBottom() {
        return this.bottom;
    }

    public Object getDepth() {
        return null;
    }

    public int getHeight() {
        return 0;
    }

    public int getRight() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public void reset() {
    }

    public void adjust(int value, int value2) {
    }
}
