package com.dranetor.jakarta.poi.poifs.filesystem;

/**
 * Stands in for the vendored POIFS DocumentNode: a DocumentEntry that hands its work to an
 * org.apache.poi.poifs.filesystem.DocumentEntry. getDocument gives the document's own view,
 * which this class is too.
 */
public class DocumentNode implements DocumentEntry {
    final org.apache.poi.poifs.filesystem.DocumentEntry delegate;

    public DocumentNode(org.apache.poi.poifs.filesystem.DocumentEntry delegate) {
        this.delegate = delegate;
    }

    public String getName() {
        return delegate.getName();
    }

    public boolean delete() {
        return delegate.delete();
    }

    public int getSize() {
        return delegate.getSize();
    }

    public DocumentNode getDocument() {
        return this;
    }
}
