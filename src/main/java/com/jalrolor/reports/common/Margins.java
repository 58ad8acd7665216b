package com.jalrolor.reports.common;

import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * The four sides of a border or of bounds, in twips: left, top, right and bottom. Saved, they
 * are four 32-bit values in that order.
 */
public class Margins {
    public static final Margins NONE = new Margins();

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public Margins() {
        this(0, 0, 0, 0);
    }

    public Margins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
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

    public static Margins load(ValueReader inputStreamReader2) {
        final int left = inputStreamReader2.readInt();
        final int top = inputStreamReader2.readInt();
        final int right = inputStreamReader2.readInt();
        final int bottom = inputStreamReader2.readInt();
        return new Margins(left, top, right, bottom);
    }

    public void save(BinaryWriter dataWriter) {
        dataWriter.writeInt(this.left);
        dataWriter.writeInt(this.top);
        dataWriter.writeInt(this.right);
        dataWriter.writeInt(this.bottom);
    }

    /**
     * The rectangle with the same sides, as records hold a border.
     */
    public static Rect toRect(Margins border) {
        return new Rect(border.left, border.top, border.right, border.bottom);
    }

    public static Margins fromRect(com.jalrolor.reports.core.Rectangle2 rect) {
        return new Margins(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * The same left, top and right, with the bottom that height below the top.
     */
    public Margins withHeight(int value) {
        return new Margins(this.left, this.top, this.right, this.top + value);
    }

    /**
     * The same left, top and bottom, with the right that width right of the left.
     */
    public Margins withWidth(int value) {
        return new Margins(this.left, this.top, this.left + value, this.bottom);
    }
}
