package com.dranetor.reports.formatter.export2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The export options saved with a report are kept per document and per export format, as the
 * request handler sets and reads them back.
 */
class ExportSupervisorExTest
{
    @Test
    void savedOptionsAreKeptPerDocumentAndFormat()
    {
        Object first = new Object();
        Object second = new Object();
        Properties options = new Properties();
        options.setProperty("pageRange", "1-3");

        ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).setExportOptions("PDF", options);
        options.setProperty("pageRange", "changed after saving");

        assertEquals("1-3", ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).getExportOptions("PDF").getProperty("pageRange"));
        assertNull(ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).getExportOptions("RTF"));
        assertNull(ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(second).getExportOptions("PDF"));

        ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).setExportOptions("PDF", null);
        assertNull(ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(first).getExportOptions("PDF"));
    }
}
