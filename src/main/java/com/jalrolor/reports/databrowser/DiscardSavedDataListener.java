package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;

/**
 * Listens for the saved data of a document being discarded.
 */
public class DiscardSavedDataListener {
    private final ReportDocument2 document;

    public DiscardSavedDataListener(ReportDocument2 document) {
        this.document = document;
    }

    public ReportDocument2 getDocument() {
        return this.document;
    }
}
