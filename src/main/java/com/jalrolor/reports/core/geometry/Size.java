package com.jalrolor.reports.core.geometry;

/**
 * A size that is set after it is made: width and height in twips, zero at first.
 */
public class Size {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
