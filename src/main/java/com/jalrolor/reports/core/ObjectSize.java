package com.jalrolor.reports.core;

/**
 * The size of a bordered object, as its formatting is fitted to it.
 */
public class ObjectSize extends com.jalrolor.reports.common.Size {
    public ObjectSize(int width, int height) {
        super(width, height);
    }
}
