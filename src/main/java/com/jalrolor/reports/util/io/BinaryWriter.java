package com.jalrolor.reports.util.io;

public class BinaryWriter {
    public void endRecord() {
    }

    public void startRecord(int value, int value2, int value3) {
    }

    public void writeInt16(int columnIndex) {
    }

    public void writeInt32(int objIdx) {
    }

    public void writeUInt16(int rowIndex) {
    }
}
