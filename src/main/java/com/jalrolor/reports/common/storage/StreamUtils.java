package com.jalrolor.reports.common.storage;

public class StreamUtils {
    public static byte[] readAllBytes(StorageInputStream stream) {
        return null;
    }
}
