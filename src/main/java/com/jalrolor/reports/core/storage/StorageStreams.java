package com.jalrolor.reports.core.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

public class StorageStreams {

    public static class StreamOptions {
        public Object compressed;

        public Object compression;
    }

    /**
     * A writer whose records become the named stream of the storage when it closes.
     */
    public static com.jalrolor.reports.core.io.BinaryWriter createWriter(DirectoryEntry storage, String name, int version, Object options) throws java.io.IOException {
        return com.jalrolor.reports.core.io.CompoundDocuments.createStreamWriter(storage, name, version, null);
    }

    public static com.jalrolor.reports.core.io.BinaryReader openReader(DirectoryEntry storage, String name, int version, Object options) throws java.io.IOException {
        return com.jalrolor.reports.core.io.CompoundDocuments.openStreamReader(storage, name, version, null);
    }

    public static String streamName(int blobId, String blobStreamName) {
        return null;
    }

    public static void writeBytes(byte[] allBytes, StorageStreams.StreamOptions options, StreamFile r) {
    }

    public static void copyToFile(String string, int offset, int size, DirectoryEntry storage, StreamFile r) {
    }

    public static boolean hasStream(DirectoryEntry storage, String string) {
        return false;
    }

    public static StreamReader openStream(DirectoryEntry storage, String string2, int value, StorageStreams.StreamOptions options) {
        return null;
    }

    public static boolean removeStream(DirectoryEntry storage, String string) {
        return false;
    }

    public static void writeStream(DirectoryEntry directoryEntry, String string, StreamFile r) {
    }
}
