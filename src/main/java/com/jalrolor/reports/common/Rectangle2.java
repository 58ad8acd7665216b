package com.jalrolor.reports.common;

/**
 * A rectangle that can be moved by an offset.
 */
public class Rectangle2 extends com.jalrolor.reports.core.Rectangle2 {
    protected Rectangle2() {
    }

    public Rectangle2(com.jalrolor.reports.core.Point2 topLeft, CornerEllipse size) {
        super(topLeft, size);
    }

    /**
     * The rectangle with these sides.
     */
    public Rectangle2(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }

    public int getTop() {
        return this.top;
    }

    /**
     * The rectangle moved by dx to the right and dy down.
     */
    public Rectangle2 offset(int dx, int dy) {
        return new Rectangle2(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy);
    }
}
