package com.jalrolor.reports.common.io;

public class StreamWriter {
    public void writeBoolean(boolean bExists) {
    }

    public void writeInt(int ct) {
    }

    public void writeShort(int value) {
    }
}
