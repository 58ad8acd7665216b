package com.jalrolor.reports.common;

import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * A size in twips: width and height (of an object, or of the ellipse that rounds a border's
 * corners). The report's other size names (Size, ObjectSize, core.CornerEllipse) are kinds of
 * this one. Saved as width, then height, each a 32-bit value.
 */
public class CornerEllipse {
    public static final CornerEllipse DEFAULT = new CornerEllipse(0, 0);
    public final int width;
    public final int height;

    public CornerEllipse(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public static CornerEllipse read(ValueReader reader) {
        final int width = reader.readInt();
        final int height = reader.readInt();
        return new CornerEllipse(width, height);
    }

    public static CornerEllipse readData(ValueReader reader) {
        return read(reader);
    }

    public static CornerEllipse readFields(ValueReader reader) {
        return read(reader);
    }

    public static CornerEllipse readFrom(ValueReader reader) {
        return read(reader);
    }

    public void write(BinaryWriter writer) {
        writer.writeInt(this.width);
        writer.writeInt(this.height);
    }

    public void writeData(BinaryWriter writer) {
        write(writer);
    }

    public void writeFields(BinaryWriter writer) {
        write(writer);
    }

    public void writeTo(BinaryWriter writer) {
        write(writer);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerEllipse)) {
            return false;
        }
        CornerEllipse size = (CornerEllipse) o;
        return this.width == size.width && this.height == size.height;
    }

    @Override
    public int hashCode() {
        return 31 * this.width + this.height;
    }

    @Override
    public String toString() {
        return this.width + " x " + this.height;
    }
}
