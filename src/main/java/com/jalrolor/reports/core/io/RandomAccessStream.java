package com.jalrolor.reports.core.io;

import java.io.File;

public class RandomAccessStream {
    private File tmpFile;
    private String text;
    public RandomAccessStream(File tmpFile, String text) {
        this.tmpFile = tmpFile;
        this.text = text;
    }

    public void close() {
    }

    public Object getContents() {
        return null;
    }
}
