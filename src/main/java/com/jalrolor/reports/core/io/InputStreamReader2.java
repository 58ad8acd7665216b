package com.jalrolor.reports.core.io;

import java.awt.Color;
import java.io.InputStream;

public class InputStreamReader2 implements com.jalrolor.reports.core.archive.InputStreamReader2, ReportDataReader {
    protected InputStreamReader2() {
    }

    private InputStream contentStream;
    private int value;
    public InputStreamReader2(InputStream contentStream, int value) {
        this.contentStream = contentStream;
        this.value = value;
    }

    public void beginRead() {
    }

    public boolean readBoolean() {
        return false;
    }

    public byte readByte() {
        return 0;
    }

    public int readCode() {
        return 0;
    }

    public Color readColor() {
        return null;
    }

    public int readCount() {
        return 0;
    }

    public double readDouble() {
        return 0;
    }

    public int readEnum() {
        return 0;
    }

    public int readEnumValue() {
        return 0;
    }

    public int readFlags() {
        return 0;
    }

    public int readInt() {
        return 0;
    }

    public int readOperationCode() {
        return 0;
    }

    public int readPosition() {
        return 0;
    }

    public int readSectionType() {
        return 0;
    }

    public short readShort() {
        return 0;
    }

    public String readString() {
        return null;
    }

    public int readSummaryIndex() {
        return 0;
    }

    public int readPackedInt() {
        return 0;
    }

    public int readInt16() {
        return 0;
    }

    public int readInt32() {
        return 0;
    }

    public void close() {
    }

    public void open() {
    }
}
