/*
 * Image storage for pictures that several report objects share: open and the create override each
 * return a SharedImageStorage over the given directory entry and storage id.
 */
package com.jalrolor.reports.core.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

/**
 * A picture that several objects of the report share.
 */
public class SharedImageStorage extends ImageStorage {
    protected SharedImageStorage(DirectoryEntry directory, int storageId) {
        super(directory, storageId);
    }

    public static SharedImageStorage open(DirectoryEntry mainDirEntry, int storageId) {
        return new SharedImageStorage(mainDirEntry, storageId);
    }

    @Override
    protected ImageStorage create(DirectoryEntry directory, int storageId) {
        return new SharedImageStorage(directory, storageId);
    }
}
