package com.jalrolor.reports.core;

import com.jalrolor.reports.common.Position;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * A rectangle of a report's layout, in twips: its left, top, right and bottom sides, with its
 * width, height and top left corner (x, y) kept beside them. It is changed in place by reset and adjust. Saved as the
 * four sides, each a 32-bit value.
 */
public class Rectangle2 {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;
    public int x;
    public int y;

    protected Rectangle2() {
        this(0, 0, 0, 0);
    }

    public Rectangle2(int left, int top, int right, int bottom) {
        setSides(left, top, right, bottom);
    }

    /**
     * The rectangle of that size with its top left corner at the point.
     */
    public Rectangle2(Point2 topLeft, com.jalrolor.reports.common.CornerEllipse size) {
        this(topLeft.x, topLeft.y, topLeft.x + size.width, topLeft.y + size.height);
    }

    private void setSides(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = right - left;
        this.height = bottom - top;
        this.x = left;
        this.y = top;
    }

    public Rectangle2 copy() {
        return new Rectangle2(this.left, this.top, this.right, this.bottom);
    }

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    public int getRight() {
        return this.right;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getX() {
        return this.left;
    }

    public int getY() {
        return this.top;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * The extent across, from left to right.
     */
    public int getDepth() {
        return this.width;
    }

    public Position getPosition() {
        return new Position(this.left, this.top);
    }

    public CornerEllipse getSize() {
        return new CornerEllipse(this.width, this.height);
    }

    /**
     * Makes this the empty rectangle at the origin.
     */
    public void reset() {
        setSides(0, 0, 0, 0);
    }

    /**
     * Moves this rectangle by dx to the right and dy down.
     */
    public void adjust(int dx, int dy) {
        setSides(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy);
    }

    public void write(BinaryWriter writer) {
        writer.writeInt(this.left);
        writer.writeInt(this.top);
        writer.writeInt(this.right);
        writer.writeInt(this.bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rectangle2)) {
            return false;
        }
        Rectangle2 r = (Rectangle2) o;
        return this.left == r.left && this.top == r.top && this.right == r.right && this.bottom == r.bottom;
    }

    @Override
    public int hashCode() {
        return ((31 * this.left + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public String toString() {
        return "[" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + "]";
    }
}
