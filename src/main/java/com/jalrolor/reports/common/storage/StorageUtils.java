package com.jalrolor.reports.common.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

public class StorageUtils {

    public static class StoreOptions {
        public Object compress;

        public Object compression;
    }

    public static String buildStreamName(int storageId, String typeName) {
        return null;
    }

    public static int writeData(byte[] flashBytes, StorageUtils.StoreOptions options, RandomAccessStorageFile storageFile) {
        return 0;
    }

    public static void copyToEntry(DirectoryEntry directory, String streamName, RandomAccessStorageFile storageFile) {
    }

    public static StorageInputStream openStream(DirectoryEntry directory, String streamName, int value, StorageUtils.StoreOptions storageOptions) {
        return null;
    }

    public static boolean streamExists(DirectoryEntry directory, String streamName) {
        return false;
    }
}
