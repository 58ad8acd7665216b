/*
 * Adds writeEnum, writeEnumValue and an Object form of writeByte to the io BinaryWriter. In
 * writeByte, a null is written as 0, and any other value must be a Number, whose int value is
 * written.
 */
package com.jalrolor.reports.core.serialization;

public class BinaryWriter extends com.jalrolor.reports.core.io.BinaryWriter {
    public BinaryWriter() {
    }

    public BinaryWriter(java.io.OutputStream stream, int version) {
        super(stream, version);
    }

    public void writeEnum(Object value) {
        writeInt(value);
    }

    public void writeEnumValue(int value) {
        writeInt(value);
    }

    public void writeByte(Object value) {
        writeByte(value == null ? 0 : ((Number) value).intValue());
    }
}
