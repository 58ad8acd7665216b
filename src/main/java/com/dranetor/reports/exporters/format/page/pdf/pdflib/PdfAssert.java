package com.dranetor.reports.exporters.format.page.pdf.pdflib;

/**
 * The pdf assert of the report engine.
 */
public class PdfAssert
{
    public static void ASSERT(boolean flag, String text)
    {
    }
}
