package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The pdf debug options of the report engine.
 */
public class PdfDebugOptions
{
    public static PdfDebugOptions GetOptions()
    {
        return null;
    }

    public boolean getEnableLayerReporting()
    {
        return false;
    }

    public boolean getDisableClipping()
    {
        return false;
    }

    public boolean getDebugClipping()
    {
        return false;
    }

    public static boolean GetDebugTextRegions()
    {
        return false;
    }
}
