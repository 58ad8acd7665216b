/*
 * Wraps a single file, fixed at construction, as temporary storage that can be read as a stream,
 * written as a stream, or opened for random access. Each getter opens a new handle that the caller
 * must close.
 */
package com.torvevia.rebean.wi.impl.util;

import com.torvevia.rebean.wi.impl.model.ITemporaryStorage;
import com.torvevia.sdk.core.contract.Check;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * {@link ITemporaryStorage} implementation backed by a file.
 */
public class TemporaryStorageImpl implements ITemporaryStorage {
    /**
     * The temp file.
     */
    private File temporaryStorage;

    /**
     * Creates a {@link ITemporaryStorage} backed by a given file.
     * 
     * @param temporaryStorage The file.
     */
    public TemporaryStorageImpl(File temporaryStorage) {
        // Rejecting null here means every later open receives a real file.
        Check.isNotNull(temporaryStorage, "temporaryStorage"); //$NON-NLS-1$
        this.temporaryStorage = temporaryStorage;
    }

    @Override
    public final InputStream getInputStream() throws FileNotFoundException {
        return new FileInputStream(temporaryStorage);
    }

    @Override
    public final OutputStream getOutputStream() throws FileNotFoundException {
        // Opened without append, so each call truncates the file and earlier content is lost.
        return new FileOutputStream(temporaryStorage);
    }

    @Override
    public final RandomAccessFile getRandomAccessFile()
            throws FileNotFoundException {
        // Mode "rw" creates the file if absent and keeps existing bytes, unlike the output stream.
        return new RandomAccessFile(temporaryStorage, "rw"); //$NON-NLS-1$
    }
}
