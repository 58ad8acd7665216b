package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * An object's offset from the cell or section it is placed in; saved as x, then y, each a 32-bit
 * value.
 */
public class ObjectPosition extends IntPoint {
    public static final ObjectPosition DEFAULT = new ObjectPosition(0, 0);

    public ObjectPosition(int x, int y) {
        super(x, y);
    }

    public static ObjectPosition read(ValueReader reader) {
        final int x = reader.readInt();
        final int y = reader.readInt();
        return new ObjectPosition(x, y);
    }

    /**
     * Positions do not change, so the copy is an equal position.
     */
    public ObjectPosition copy() {
        return new ObjectPosition(this.x, this.y);
    }

    public void write(BinaryWriter writer) {
        writer.writeInt(this.x);
        writer.writeInt(this.y);
    }
}
