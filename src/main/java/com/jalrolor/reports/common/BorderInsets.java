package com.jalrolor.reports.common;

/**
 * The second anchor of a drawing object (where a line or box ends), read as the inset of its
 * border.
 */
public class BorderInsets extends Position {
    public BorderInsets(int x, int y) {
        super(x, y);
    }
}
