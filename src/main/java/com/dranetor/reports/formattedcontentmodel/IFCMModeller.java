package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.formattedlinemodel.ILineModeller;

/**
 * The ifcmmodeller of the report engine.
 */
public interface IFCMModeller
{
    ILineModeller getPlainTextLineModeller();

    IFCMPage modelContents();
}
