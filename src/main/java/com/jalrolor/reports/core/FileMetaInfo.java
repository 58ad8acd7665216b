package com.jalrolor.reports.core;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The meta information of a report file, kept in a stream of its own at the file's root: a
 * file without it is read on without.
 */
public class FileMetaInfo {
    private static final String STREAM_NAME = "FileMetaInfo";
    private boolean initialized;

    public static FileMetaInfo copy(FileMetaInfo info) {
        final FileMetaInfo copy = new FileMetaInfo();
        copy.initialized = info.initialized;
        return copy;
    }

    public static FileMetaInfo create() {
        return new FileMetaInfo();
    }

    public void initialize(boolean flag) {
        this.initialized = flag;
    }

    /**
     * False when the file has no meta information.
     */
    public boolean read(DirectoryEntry directoryEntry) throws IOException {
        final DocumentEntry entry;
        try {
            entry = (DocumentEntry) directoryEntry.getEntry(STREAM_NAME);
        } catch (FileNotFoundException e) {
            return false;
        }
        final DocumentInputStream in = new DocumentInputStream(entry);
        try {
            this.initialized = in.read() != 0;
        } finally {
            in.close();
        }
        return true;
    }

    public void write(DirectoryEntry directoryEntry) throws IOException {
        directoryEntry.createDocument(STREAM_NAME, new ByteArrayInputStream(new byte[] { (byte) (this.initialized ? 1 : 0) }));
    }
}
