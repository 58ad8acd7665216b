package com.dranetor.reports.exporters.format.page.pdf.pdflib;

/**
 * The pdf assert of the report engine.
 */
public class PdfAssert
{
}
