/*
 * One saved-options manager per document is reached through the static getExportSupervisor, and
 * each call reaches the same stored options, since values set in one call are read back in later
 * ones. Options are looked up by document and format name, and saving null for a format removes
 * its entry.
 */
package com.dranetor.reports.formatter.export2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The export options saved with a report are kept per document and per export format, as the
 * request handler sets and reads them back.
 */
class ExportSupervisorExTest
{
    private static ReportDocument newReport()
    {
        // Each call creates a new document, so the two documents compared below are distinct keys.
        return ReportDocument.createSimpleReport(null, null, Locale.US, Locale.US, "Orders", "Orders", DocumentProgress.create());
    }

    @Test
    void savedOptionsAreKeptPerDocumentAndFormat()
    {
        ReportDocument first = newReport();
        ReportDocument second = newReport();
        Properties options = new Properties();
        options.setProperty("pageRange", "1-3");

        ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).setExportOptions("PDF", options);
        // Changing the caller's Properties after saving does not change what was saved, as the
        // next assertion reads "1-3" back.
        options.setProperty("pageRange", "changed after saving");

        assertEquals("1-3", ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).getExportOptions("PDF").getProperty("pageRange"));
        assertNull(ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).getExportOptions("RTF"));
        // Options saved for PDF on the first document are absent for RTF on it and for PDF on the
        // second document.
        assertNull(ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(second).getExportOptions("PDF"));

        ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).setExportOptions("PDF", null);
        assertNull(ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).getExportOptions("PDF"));
    }
}
