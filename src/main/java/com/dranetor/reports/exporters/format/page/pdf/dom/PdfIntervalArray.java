package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The pdf interval array of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class PdfIntervalArray
{
    public PdfIntervalArray()
    {
    }

    public PdfIntervalArray(PdfRenderingLayer.PdfIntervalArrayComparator pdfIntervalArrayComparator, int value)
    {
    }

    public boolean collides(Object objectValue, int value, int value2)
    {
        return false;
    }

    public boolean insert(Object objectValue, int value, int value2)
    {
        return false;
    }
}
