/*
 * Holds the report document it was made for and offers clear, commit, read, write, and cross-tab
 * update and removal. Each of these returns without changing any state.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabObject2;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;

public class DataLayer {
    private ReportDocument2 reportDocument;
    public DataLayer(ReportDocument2 reportDocument) {
        this.reportDocument = reportDocument;
    }

    public void clear() {
    }

    public void commit() {
    }

    public void read(InputArchive f, ReportDocument2 document) {
    }

    public void remove(CrossTab b2) {
    }

    public void update(CrossTabObject2 ib) {
    }

    public void write(OutputArchive z) {
    }
}
