package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;

/**
 * The ifcmtext object of the report engine.
 */
public interface IFCMTextObject extends IFCMReportObject
{
    TwipPoint getLocation();

    TwipSize getSize();
}
