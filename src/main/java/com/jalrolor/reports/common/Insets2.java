package com.jalrolor.reports.common;

/**
 * The insets an object's lines and padding take on each side: margins given left, right, top,
 * bottom.
 */
public class Insets2 extends Margins {
    public static final Insets2 DEFAULT = new Insets2(0, 0, 0, 0);

    public Insets2(int left, int right, int top, int bottom) {
        super(left, top, right, bottom);
    }
}
