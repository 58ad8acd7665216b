package com.dranetor.reports.exporters.format.page.pdf.dom;

import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.exporters.format.page.pdf.pdflib.PdfPage;
import com.dranetor.reports.formattedcontentmodel.IFCMChartObject;
import java.awt.geom.Rectangle2D;

/**
 * Draws charts and metafiles into a PDF page.
 */
public class PdfEmfModeller
{
    public void draw(PdfPage pdfPage, IFCMChartObject fCMChartObject, Rectangle2D rectangle2D, ILoggerService loggerService)
    {
    }
}
