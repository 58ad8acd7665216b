package com.dranetor.reports.exporters.format.page.pdf.dom;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.exporters.format.page.pdf.pdflib.PdfXImage;
import com.dranetor.reports.formattedcontentmodel.IFCMGraphicObject;
import java.awt.Color;

/**
 * Converts the images of a page into PDF images.
 * A plain stand-in: the PDF and export engine is not here; it keeps what it is given and makes up
 * no results.
 */
public class PdfImageModeller
{
    public PdfXImage convertImage(IFCMGraphicObject fCMGraphicObject, ILoggerService loggerService)
    {
        return null;
    }

    public PdfXImage convertImageWithCaching(ICrystalImage crystalImage, Color color, boolean flag, IFCMGraphicObject.UniqueGraphicID uniqueGraphicID, boolean flag2, TwipSize twipSize, ILoggerService loggerService)
    {
        return null;
    }
}
