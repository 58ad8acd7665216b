package com.dranetor.reports.exporters.format.page.pdf.dom;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.exporters.format.page.pdf.pdflib.PdfPage;
import java.awt.Graphics2D;
import java.io.PrintStream;

/**
 * The pdf rendering region of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class PdfRenderingRegion
{
    public PdfRenderingMode getRenderingMode()
    {
        return null;
    }

    public Graphics2D getGraphicsContext()
    {
        return null;
    }

    public TwipPoint getLocation()
    {
        return null;
    }

    public TwipSize getSize()
    {
        return null;
    }

    public Object reportContent(PrintStream printStream)
    {
        return null;
    }

    public PdfTextModeller getTextModeller()
    {
        return null;
    }

    public ILoggerService getLogger()
    {
        return null;
    }

    public PdfEmfModeller getEmfModeller()
    {
        return null;
    }

    public PdfImageModeller getImageModeller()
    {
        return null;
    }

    public void render(PdfPage pdfPage, int value)
    {
    }
}
