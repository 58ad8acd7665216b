package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The rendering mode of a PDF rendering region.
 */
public class PdfRenderingMode
{
    public boolean usingRetainedMode()
    {
        return false;
    }
}
