package com.jalrolor.reports.core.io;

public class ByteUtils {
    public static int readShort(byte[] data, int value) {
        return 0;
    }
}
