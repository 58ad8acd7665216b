package com.dranetor.reports.exporters.format.page.pdf.dom;

import com.dranetor.MetafileRenderer.Metafile;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.exporters.format.page.pdf.pdflib.PdfPage;
import com.dranetor.reports.formattedcontentmodel.IFCMChartObject;
import java.awt.geom.Rectangle2D;

/**
 * Draws charts and metafiles into a PDF page.
 * A plain stand-in: the PDF and export engine is not here; it keeps what it is given and makes up
 * no results.
 */
public class PdfEmfModeller
{
    public void draw(PdfPage pdfPage, IFCMChartObject fCMChartObject, Rectangle2D rectangle2D, ILoggerService loggerService)
    {
    }

    public void draw(PdfPage pdfPage, Metafile metafile, Rectangle2D rectangle2D, ILoggerService loggerService)
    {
    }
}
