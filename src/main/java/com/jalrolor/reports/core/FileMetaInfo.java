package com.jalrolor.reports.core;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

public class FileMetaInfo {
    public static FileMetaInfo copy(FileMetaInfo dataSourceInfo) {
        return null;
    }

    public static FileMetaInfo create() {
        return null;
    }

    public void initialize(boolean flag) {
    }

    public boolean read(DirectoryEntry directoryEntry) {
        return false;
    }

    public void write(DirectoryEntry odb) {
    }
}
