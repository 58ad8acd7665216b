package com.dranetor.reports.exporters.format.page.pdf.pdflib;

/**
 * The pdf assert of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class PdfAssert
{
    public static void ASSERT(boolean flag, String text)
    {
    }
}
