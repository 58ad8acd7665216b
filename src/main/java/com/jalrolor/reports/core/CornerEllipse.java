package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.ValueReader;

/**
 * The size of an object in its section; the most specific of the report's size names, so that
 * it goes wherever a size is taken.
 */
public class CornerEllipse extends ObjectSize {
    public static final CornerEllipse DEFAULT = new CornerEllipse(0, 0);
    public static final CornerEllipse EMPTY = DEFAULT;
    public static final CornerEllipse ZERO = DEFAULT;

    public CornerEllipse(int width, int height) {
        super(width, height);
    }

    public static CornerEllipse read(ValueReader reader) {
        final int width = reader.readInt();
        final int height = reader.readInt();
        return new CornerEllipse(width, height);
    }
}
