package com.jalrolor.reports.core.io;

import com.jalrolor.reports.core.records.RecordTable;
import java.io.InputStream;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

public class CompoundDocuments {
    public static class StreamOptions {
    }

    public static com.jalrolor.reports.core.serialization.BinaryReader createReader(InputStream contentsStream, int value, RecordTable orderByTbl) {
        return null;
    }

    public static Object copyToFile(byte[] bytes, CompoundDocuments.StreamOptions streamOptions, RandomAccessStream randomAccessStream) {
        return null;
    }

    public static Object addStream(DirectoryEntry directoryEntry, String text, Object object) {
        return null;
    }

    public static InputStream openStream(DirectoryEntry directoryEntry, String contentsStreamName) {
        return null;
    }

    public static com.jalrolor.reports.core.serialization.BinaryReader openStreamReader(DirectoryEntry directoryEntry, String text, int value, RecordTable recordTable) {
        return null;
    }
}
