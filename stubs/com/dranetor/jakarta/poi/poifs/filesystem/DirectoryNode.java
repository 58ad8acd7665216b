package com.dranetor.jakarta.poi.poifs.filesystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the vendored POIFS DirectoryNode: a DirectoryEntry that hands its work to an
 * org.apache.poi.poifs.filesystem.DirectoryEntry.
 */
public class DirectoryNode implements DirectoryEntry {
    private final org.apache.poi.poifs.filesystem.DirectoryEntry delegate;

    public DirectoryNode(org.apache.poi.poifs.filesystem.DirectoryEntry delegate) {
        this.delegate = delegate;
    }

    public String getName() {
        return delegate.getName();
    }

    public boolean delete() {
        return delegate.delete();
    }

    public Entry getEntry(String name) throws FileNotFoundException {
        // Each call wraps the child anew, so two lookups of one name give two different objects.
        // Apache POI's DirectoryNode gives back the same stored child node each time.
        return wrap(delegate.getEntry(name));
    }

    public DirectoryEntry getRootDirectory() {
        org.apache.poi.poifs.filesystem.DirectoryEntry root = delegate;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return new DirectoryNode(root);
    }

    public DirectoryEntry createDirectory(String name) throws IOException {
        return new DirectoryNode(delegate.createDirectory(name));
    }

    public DocumentEntry createDocument(String name, InputStream stream) throws IOException {
        return new DocumentNode(delegate.createDocument(name, stream));
    }

    static Entry wrap(org.apache.poi.poifs.filesystem.Entry entry) {
        if (entry instanceof org.apache.poi.poifs.filesystem.DirectoryEntry) {
            return new DirectoryNode((org.apache.poi.poifs.filesystem.DirectoryEntry) entry);
        }
        return new DocumentNode((org.apache.poi.poifs.filesystem.DocumentEntry) entry);
    }
}
