package com.jalrolor.reports.common;

import com.jalrolor.reports.core.ObjectPosition;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * The end point of a drawing object, relative to its end section; saved as x, then y, each a
 * 32-bit value.
 */
public class Offset extends ObjectPosition {
    public static final Offset DEFAULT = new Offset(0, 0);

    public Offset(int x, int y) {
        super(x, y);
    }

    public static Offset load(ValueReader in) {
        return read(in);
    }

    public static Offset read(ValueReader reader) {
        final int x = reader.readInt();
        final int y = reader.readInt();
        return new Offset(x, y);
    }

    public void save(BinaryWriter out) {
        write(out);
    }
}
