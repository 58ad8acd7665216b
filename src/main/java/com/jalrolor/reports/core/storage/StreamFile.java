package com.jalrolor.reports.core.storage;

import java.io.File;

public class StreamFile {
    private File file;
    private String text;
    public StreamFile(File file, String text) {
        this.file = file;
        this.text = text;
    }

    public void close() {
    }
}
