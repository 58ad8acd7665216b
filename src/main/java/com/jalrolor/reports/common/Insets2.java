package com.jalrolor.reports.common;

public class Insets2 {
    private int left;
    private int right;
    private int top;
    private int bottom;
    public static final Insets2 DEFAULT = new Insets2(0, 0, 0, 0);

    public Insets2(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getLeft() {
        return this.left;
    }

    public int getRight() {
        return this.right;
    }

    public int getTop() {
        return this.top;
    }
}
