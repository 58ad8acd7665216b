package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The pdf debug options of the report engine.
 */
public class PdfDebugOptions
{
}
