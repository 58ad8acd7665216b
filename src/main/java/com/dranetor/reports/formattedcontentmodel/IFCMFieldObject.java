/*
 * Combines IFCMReportObject and IFCMObjectInfo for a formatted field and adds getFontColour; its
 * other methods repeat ones that those interfaces declare.
 */
package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import java.awt.Graphics2D;

/**
 * The ifcmfield object of the report engine.
 */
public interface IFCMFieldObject extends IFCMReportObject, IFCMObjectInfo
{
    ClippingType getClippingType(Graphics2D graphics2D);

    IFCMFontInfo getFontColour();

    TwipPoint getLocation();

    TwipSize getSize();
}
