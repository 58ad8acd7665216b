package com.jalrolor.reports.core;

/**
 * A point of a report's layout, in twips: x to the right, y down. The report's other point names
 * (common.Point2, Point, Position, common.Position, BorderInsets, IntPoint, common.Offset) are
 * kinds of this one, each adding the names its callers read the coordinates under. It is a
 * Location, as the commands that move objects take it.
 */
public class Point2 extends Location {
    public Point2(int x, int y) {
        super(x, y);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point2)) {
            return false;
        }
        Point2 p = (Point2) o;
        return this.x == p.x && this.y == p.y;
    }

    @Override
    public int hashCode() {
        return 31 * this.x + this.y;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }
}
