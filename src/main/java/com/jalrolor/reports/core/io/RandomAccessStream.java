package com.jalrolor.reports.core.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * A file read and written at random, whose whole contents can be taken back.
 */
public class RandomAccessStream {
    private final RandomAccessFile file;

    public RandomAccessStream(File file, String mode) throws IOException {
        this.file = new RandomAccessFile(file, mode);
    }

    public void write(byte[] bytes) throws IOException {
        this.file.write(bytes);
    }

    public void close() {
        try {
            this.file.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The bytes of the whole file.
     */
    public Object getContents() {
        try {
            final byte[] bytes = new byte[(int) this.file.length()];
            this.file.seek(0);
            this.file.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
