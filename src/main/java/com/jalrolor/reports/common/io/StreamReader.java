package com.jalrolor.reports.common.io;

public class StreamReader {
    public boolean readBoolean() {
        return false;
    }

    public int readInt() {
        return 0;
    }

    public void readShort() {
    }
}
