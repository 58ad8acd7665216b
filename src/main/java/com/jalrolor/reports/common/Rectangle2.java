package com.jalrolor.reports.common;

public class Rectangle2 extends com.jalrolor.reports.core.Rectangle2 {
    protected Rectangle2() {
    }

    private Point2 moveRange;
    private Size size3;
    public int bottom;

    public int left;

    public int right;

    public int top;

    public Rectangle2(Point2 moveRange, Size size3) {
        this.moveRange = moveRange;
        this.size3 = size3;
    }

    /**
     * The rectangle with these sides.
     */
    public Rectangle2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public CornerEllipse getSize() {
        return null;
    }

    public int getTop() {
        return this.top;
    }

    public Rectangle2 offset(int value, int value2) {
        return null;
    }
}
