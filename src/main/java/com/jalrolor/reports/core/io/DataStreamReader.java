package com.jalrolor.reports.core.io;

public class DataStreamReader {
    public short readShort() {
        return 0;
    }

    public String readString() {
        return null;
    }
}
