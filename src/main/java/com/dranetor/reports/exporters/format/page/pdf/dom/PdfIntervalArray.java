package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The pdf interval array of the report engine.
 */
public class PdfIntervalArray
{
}
