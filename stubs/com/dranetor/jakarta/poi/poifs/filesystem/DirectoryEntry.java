package com.dranetor.jakarta.poi.poifs.filesystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the vendored POIFS DirectoryEntry: a storage of a compound file. DirectoryNode
 * implements it over org.apache.poi.poifs.filesystem.
 */
public interface DirectoryEntry extends Entry {
    /**
     * @throws FileNotFoundException when the directory has no entry of the name
     */
    Entry getEntry(String name) throws FileNotFoundException;

    /**
     * The root directory of the compound file that holds this directory.
     */
    DirectoryEntry getRootDirectory();

    DirectoryEntry createDirectory(String name) throws IOException;

    DocumentEntry createDocument(String name, InputStream stream) throws IOException;
}
