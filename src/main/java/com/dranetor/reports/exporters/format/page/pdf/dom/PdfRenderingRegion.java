package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The pdf rendering region of the report engine.
 */
public class PdfRenderingRegion
{
}
