package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The pdf debug options of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
