package com.jalrolor.reports.core.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

public class ImageStorage {
    public byte[] loadImageBytes() {
        return null;
    }

    public ImageStorage copyTo(DirectoryEntry clonedMainDirEntry, int storageId) {
        return null;
    }
}
