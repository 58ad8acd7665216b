package com.jalrolor.reports.common;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.common.persistence.BinaryWriter;

public class CornerEllipse {
    protected CornerEllipse() {
    }

    private int value;
    private int value2;
    public static final CornerEllipse DEFAULT = new CornerEllipse();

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

    public static CornerEllipse readData(InputStreamReader2 reader) {
        return null;
    }

    public static CornerEllipse readFields(BinaryReader reader) {
        return null;
    }

    public static CornerEllipse readFrom(BinaryReader br) {
        return null;
    }

    public void write(BinaryWriter bw) {
    }

    public void writeData(DataWriter dataWriter) {
    }

    public void writeFields(com.jalrolor.reports.core.io.BinaryWriter writer) {
    }

    public void writeTo(com.jalrolor.reports.core.io.BinaryWriter bw) {
    }

    public static Object read(com.jalrolor.reports.common.persistence.InputStreamReader2 inputStreamReader2) {
        return null;
    }
}
