package com.dranetor.jakarta.poi.poifs.filesystem;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the vendored POIFS DocumentInputStream: reads a document through
 * org.apache.poi.poifs.filesystem.DocumentInputStream.
 */
public class DocumentInputStream extends InputStream {
    private final org.apache.poi.poifs.filesystem.DocumentInputStream delegate;

    public DocumentInputStream(DocumentEntry document) throws IOException {
        // The cast gives a ClassCastException for an entry that is not a DocumentNode. Apache
        // POI's DocumentInputStream checks the type first and throws an IOException.
        delegate = new org.apache.poi.poifs.filesystem.DocumentInputStream(((DocumentNode) document).delegate);
    }

    public int read() throws IOException {
        return delegate.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return delegate.read(b, off, len);
    }

    public long skip(long n) throws IOException {
        return delegate.skip(n);
    }

    public int available() {
        return delegate.available();
    }

    public boolean markSupported() {
        return delegate.markSupported();
    }

    public void mark(int readlimit) {
        delegate.mark(readlimit);
    }

    public void reset() {
        delegate.reset();
    }

    public void close() {
        delegate.close();
    }
}
