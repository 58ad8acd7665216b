package com.dranetor.jakarta.rpoifs;

import java.io.File;
import java.io.IOException;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Stands in for the vendored random-access POIFS file system: a compound file opened in place,
 * read-only for mode "r" and writable for "rw", held by
 * org.apache.poi.poifs.filesystem.POIFSFileSystem.
 */
public class RandomAccessPOIFileSystem extends POIFSFileSystemWrapper {
    public RandomAccessPOIFileSystem(String pathName, String mode) throws IOException {
        super(new POIFSFileSystem(new File(pathName), !mode.contains("w")));
    }
}
