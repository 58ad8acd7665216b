package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.FieldReader;
import com.jalrolor.reports.core.serialization.BinaryReader;
import com.jalrolor.reports.core.serialization.BinaryWriter;
import com.jalrolor.reports.core.serialization.DataWriter;
import com.jalrolor.reports.core.serialization.InputStreamReader2;

public class CornerEllipse {
    private int value;
    private int value2;
    public static final CornerEllipse DEFAULT = new CornerEllipse(0, 0);

    public static final CornerEllipse EMPTY = new CornerEllipse(0, 0);

    public static final CornerEllipse ZERO = new CornerEllipse(0, 0);

    public int height;

    public int width;

    public CornerEllipse(int value, int value2) {
        this.value = value;
        this.value2 = value2;
    }

    public int getHeight() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public static CornerEllipse read(InputStreamReader2 inputStreamReader2) {
        return null;
    }

    public static CornerEllipse read(BinaryReader binaryReader) {
        return null;
    }

    public static Object read(com.jalrolor.reports.core.io.InputStreamReader2 rdr) {
        return null;
    }

    public static CornerEllipse read(FieldReader f) {
        return null;
    }

    public void write(DataWriter dataWriter) {
    }

    public void write(BinaryWriter binaryWriter) {
    }
}
