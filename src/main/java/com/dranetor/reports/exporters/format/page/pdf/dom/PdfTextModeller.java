package com.dranetor.reports.exporters.format.page.pdf.dom;

import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.exporters.format.page.pdf.pdflib.PdfPage;
import com.dranetor.reports.formattedcontentmodel.IFCMFieldObject;
import com.dranetor.reports.formattedcontentmodel.IFCMTextObject;

/**
 * Draws the text objects of a page into a PDF page.
 * A plain stand-in: the PDF and export engine is not here; it keeps what it is given and makes up
 * no results.
 */
public class PdfTextModeller
{
    public void render(Object objectValue, PdfPage pdfPage, ILoggerService loggerService)
    {
    }

    public void drawText(IFCMFieldObject fCMFieldObject, PdfPage pdfPage, ILoggerService loggerService)
    {
    }

    public void drawText(IFCMTextObject fCMTextObject, PdfPage pdfPage, ILoggerService loggerService)
    {
    }
}
