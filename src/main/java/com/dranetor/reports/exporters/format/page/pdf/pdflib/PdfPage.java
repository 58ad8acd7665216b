package com.dranetor.reports.exporters.format.page.pdf.pdflib;

/**
 * The pdf page of the report engine.
 */
public class PdfPage
{
}
