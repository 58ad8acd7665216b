package com.jalrolor.reports.core.io;

public class DataStreamWriter {
    public void writeShort(int formatFlags) {
    }

    public void writeString(String text) {
    }
}
