package com.jalrolor.reports.core.io;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

/**
 * The lock that a report document holds on its file while documents are open on it.
 */
public class ReportLock {
    /**
     * Tells how many documents are open on the file.
     */
    public interface CountProvider {
        int getCount();
    }

    private final CountProvider countProvider;

    public ReportLock(CountProvider countProvider) {
        this.countProvider = countProvider;
    }

    public void release() {
    }

    public void write(DirectoryEntry directoryEntry) throws java.io.IOException {
    }
}
