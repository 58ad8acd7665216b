/*
 * A width and height pair with a shared empty instance; load reads width, then height, as two
 * ints, the order that save writes through CornerEllipse.write.
 */
package com.jalrolor.reports.common;

import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * The size of a report object.
 */
public class Size extends CornerEllipse {
    public static final Size EMPTY = new Size(0, 0);

    public Size(int width, int height) {
        super(width, height);
    }

    public static Size load(ValueReader reader) {
        final int width = reader.readInt();
        final int height = reader.readInt();
        return new Size(width, height);
    }

    public void save(BinaryWriter writer) {
        write(writer);
    }
}
