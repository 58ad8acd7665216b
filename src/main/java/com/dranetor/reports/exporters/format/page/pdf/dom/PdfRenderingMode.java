package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The rendering mode of a PDF rendering region.
 * A plain stand-in: the PDF and export engine is not here; it keeps what it is given and makes up
 * no results.
 */
public class PdfRenderingMode
{
    public boolean usingRetainedMode()
    {
        return false;
    }
}
