package com.dranetor.reports.exporters.format.page.pdf.pdflib;

/**
 * The pdf ximage of the report engine.
 */
public class PdfXImage
{
}
