package com.jalrolor.reports.core.stream;

public class RecordInputStream {
    public boolean readBoolean() {
        return false;
    }

    public int readInt16() {
        return 0;
    }

    public int readInt32() {
        return 0;
    }
}
