package com.jalrolor.reports.core.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

public class LocalImageStorage {
    public static Object open(DirectoryEntry mainDirEntry, int storageId) {
        return null;
    }
}
