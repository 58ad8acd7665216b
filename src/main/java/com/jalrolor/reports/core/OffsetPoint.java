package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.ValueReader;

/**
 * The offset an arrangement's items are laid out at; saved as x, then y, each a 32-bit value.
 */
public class OffsetPoint extends com.jalrolor.reports.common.Position {
    public OffsetPoint(int x, int y) {
        super(x, y);
    }

    public static OffsetPoint read(ValueReader reader) {
        final int x = reader.readInt();
        final int y = reader.readInt();
        return new OffsetPoint(x, y);
    }
}
