package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * A report keeps saved export options for each export format and export context: they are found
 * again by both, replaced in place, and removed by storing none.
 */
class ExportOptionsTest
{
    @Test
    void savedOptionsAreFoundByFormatAndContextAndRemovedByNone() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        byte[] pdf = "PDF".getBytes("ISO-8859-1");
        Properties options = new Properties();
        options.setProperty("pageRange", "1-3");

        report.setExportOptionsProperties(pdf, 1, options);
        options.setProperty("pageRange", "2-4");
        report.setExportOptionsProperties(pdf, 1, options);

        assertEquals("2-4", report.getExportOptionsProperties("PDF".getBytes("ISO-8859-1"), 1).getProperty("pageRange"));
        assertEquals(1, report.getExportOptionsList().size());
        assertNull(report.getExportOptionsProperties(pdf, 2));
        assertNull(report.getExportOptionsProperties("RTF".getBytes("ISO-8859-1"), 1));

        report.setExportOptionsProperties(pdf, 1, null);
        assertNull(report.getExportOptionsProperties(pdf, 1));
    }
}
