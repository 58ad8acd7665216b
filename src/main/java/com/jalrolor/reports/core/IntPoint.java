package com.jalrolor.reports.core;

import com.jalrolor.reports.common.BorderInsets;

/**
 * A point of whole twips.
 */
public class IntPoint extends BorderInsets {
    public IntPoint(int x, int y) {
        super(x, y);
    }
}
