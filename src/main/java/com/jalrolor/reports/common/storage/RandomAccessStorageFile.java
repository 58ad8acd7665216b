package com.jalrolor.reports.common.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * A file that a stream's data is written to before it is copied into a report's storage.
 */
public class RandomAccessStorageFile extends RandomAccessFile {
    public RandomAccessStorageFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }
}
