package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import java.awt.Graphics2D;

/**
 * The ifcmreport object of the report engine.
 */
public interface IFCMReportObject
{
    ClippingType getClippingType(Graphics2D graphics2D);

    TwipPoint getLocation();

    TwipSize getSize();
}
