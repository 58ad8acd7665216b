package com.jalrolor.reports.common;

public class Rectangle2 extends com.jalrolor.reports.core.Rectangle2 {
    protected Rectangle2() {
    }

    private Point2 moveRange;
    private Size size3;
    private int value;
    private int value2;
    private int value3;
    private int value4;
    public int bottom;

    public int left;

    public int right;

    public int top;

    public Rectangle2(Point2 moveRange, Size size3) {
        this.moveRange = moveRange;
        this.size3 = size3;
    }

    public Rectangle2(int value, int value2, int value3, int value4) {
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    public CornerEllipse getSize() {
        return null;
    }

    public int getTop() {
        return 0;
    }

    public Rectangle2 offset(int value, int value2) {
        return null;
    }
}
