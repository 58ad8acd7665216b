package com.jalrolor.reports.core.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A temporary file a stream's bytes pass through on their way between storages.
 */
public class StreamFile {
    private final RandomAccessFile file;

    public StreamFile(File file, String text) throws FileNotFoundException {
        this.file = new RandomAccessFile(file, text);
    }

    void write(byte[] bytes) throws IOException {
        this.file.write(bytes);
    }

    /**
     * Everything written to the file, from its start.
     */
    byte[] readAll() throws IOException {
        byte[] bytes = new byte[(int) this.file.length()];
        this.file.seek(0);
        this.file.readFully(bytes);
        return bytes;
    }

    public void close() throws IOException {
        this.file.close();
    }
}
