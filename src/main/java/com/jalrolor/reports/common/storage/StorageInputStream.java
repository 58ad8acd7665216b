package com.jalrolor.reports.common.storage;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream of a report's storage, read as it was stored (inflated when it was stored compressed).
 */
public class StorageInputStream extends FilterInputStream {
    public StorageInputStream(InputStream in) {
        super(in);
    }

    /**
     * Closes the stream.
     */
    public void release() throws IOException {
        this.close();
    }
}
