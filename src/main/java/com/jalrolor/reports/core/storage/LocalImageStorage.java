/*
 * Image storage for pictures the report keeps itself: open and the create override each build a
 * LocalImageStorage over the given directory entry and storage id, handing both to ImageStorage.
 */
package com.jalrolor.reports.core.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

/**
 * A picture kept by the report itself.
 */
public class LocalImageStorage extends ImageStorage {
    protected LocalImageStorage(DirectoryEntry directory, int storageId) {
        super(directory, storageId);
    }

    public static LocalImageStorage open(DirectoryEntry mainDirEntry, int storageId) {
        return new LocalImageStorage(mainDirEntry, storageId);
    }

    @Override
    protected ImageStorage create(DirectoryEntry directory, int storageId) {
        return new LocalImageStorage(directory, storageId);
    }
}
