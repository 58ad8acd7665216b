package com.jalrolor.reports.common.persistence;

public class BinaryReader extends InputStreamReader2 {
    public void checkMarker(int value, int value2, int value3) {
    }

    public boolean readBoolean() {
        return false;
    }

    public void readByte() {
    }

    public int readInt() {
        return 0;
    }

    public int readSubpartCount() {
        return 0;
    }
}
