package com.jalrolor.reports.core.io;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Writes the values of a report stream as {@link InputStreamReader2} reads them; codes,
 * dimensions, positions and indexes are 32-bit integers.
 */
public class DataWriter extends BinaryWriter {

    public DataWriter() {
        this(new ByteArrayOutputStream(), 0);
    }

    public DataWriter(OutputStream stream, int version) {
        super(stream, version);
    }

    public void writeCode(int value) {
        writeInt(value);
    }

    public void writeDimension(int value) {
        writeInt(value);
    }

    public void writeEnumValue(int value) {
        writeInt(value);
    }

    public void writeInt(short value) {
        writeInt((int) value);
    }

    public void writePercentIndex(Object percentIndex) {
        writeInt(percentIndex);
    }

    public void writeOperationCode(int code) {
        writeInt(code);
    }

    public void writePosition(int position) {
        writeInt(position);
    }

    public void writeRangeIndex(Object rangeIndex) {
        writeInt(rangeIndex);
    }

    public void writeTypeCode(int value) {
        writeInt(value);
    }

    public void writeEnumCode(Object object) {
        writeInt(object);
    }
}
