package com.jalrolor.reports.core.storage;

import com.jalrolor.reports.core.binary.BinaryBuffer;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;

public class StorageFormat {
    public static class ReadInfo {
        public BinaryBuffer buffer;
    }

    public static InputArchive openReader(DocumentInputStream stream, int value, int value2, StorageFormat.ReadInfo b) {
        return null;
    }

    public static OutputArchive openWriter(DirectoryEntry g, String text, int value, BinaryBuffer binaryCache) {
        return null;
    }
}
