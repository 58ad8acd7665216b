package com.jalrolor.reports.core.serialization;

public class BinaryWriter extends com.jalrolor.reports.core.io.BinaryWriter {

    public void writeEnum(Object value) {
    }

    public void writeEnumValue(int value) {
    }

    public void writeFlags(int changedFlags) {
    }

    public void writeWord(int value) {
    }

    public void writeByte(Object revision) {
    }
}
