package com.jalrolor.reports.common.storage;

import java.io.File;

public class RandomAccessStorageFile {
    private File file;
    private String text;
    public RandomAccessStorageFile(File file, String text) {
        this.file = file;
        this.text = text;
    }

    public void close() {
    }
}
