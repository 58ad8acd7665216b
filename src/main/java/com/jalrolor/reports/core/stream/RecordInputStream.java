package com.jalrolor.reports.core.stream;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Record values read straight from a stream, encoded as the report's binary readers encode them
 * (a boolean in a byte, integers little-endian); a failed or short read is an IOException.
 */
public class RecordInputStream extends FilterInputStream {
    public RecordInputStream(InputStream in) {
        super(in);
    }

    private int next() throws IOException {
        final int b = this.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    public boolean readBoolean() throws IOException {
        return this.next() != 0;
    }

    public int readInt16() throws IOException {
        final int low = this.next();
        return (short) (low | (this.next() << 8));
    }

    public int readInt32() throws IOException {
        final int b0 = this.next();
        final int b1 = this.next();
        final int b2 = this.next();
        return b0 | (b1 << 8) | (b2 << 16) | (this.next() << 24);
    }
}
