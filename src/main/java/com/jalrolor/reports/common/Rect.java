package com.jalrolor.reports.common;

import com.jalrolor.reports.core.io.ValueReader;

/**
 * The bounds of a report object.
 */
public class Rect extends Rectangle2 {
    protected Rect() {
    }

    /**
     * The rectangle with these sides.
     */
    public Rect(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }

    public Rect(com.jalrolor.reports.core.Point2 position, CornerEllipse size) {
        super(position, size);
    }

    /**
     * The rectangle grown by dy down and dx to the right.
     */
    public Rect expand(int dy, int dx) {
        return new Rect(this.left, this.top, this.right + dx, this.bottom + dy);
    }

    /**
     * Reads the four sides as write wrote them.
     */
    public static Rect read(ValueReader reader) {
        final int left = reader.readInt();
        final int top = reader.readInt();
        final int right = reader.readInt();
        final int bottom = reader.readInt();
        return new Rect(left, top, right, bottom);
    }
}
