package com.jalrolor.reports.core.io;

public class ByteUtils {
    /**
     * The 16-bit value at the offset, little-endian as report streams store it.
     */
    public static int readShort(byte[] data, int value) {
        return (short) ((data[value] & 0xff) | (data[value + 1] & 0xff) << 8);
    }
}
