package com.dranetor.jakarta.rpoifs;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryNode;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Stands in for the vendored POIFS file system wrapper: a compound file read from a stream, held
 * by org.apache.poi.poifs.filesystem.POIFSFileSystem.
 */
public class POIFSFileSystemWrapper {
    protected final POIFSFileSystem fileSystem;

    public POIFSFileSystemWrapper(InputStream input) throws IOException {
        this(new POIFSFileSystem(input));
    }

    protected POIFSFileSystemWrapper(POIFSFileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    public DirectoryEntry getRoot() {
        return new DirectoryNode(fileSystem.getRoot());
    }
}
