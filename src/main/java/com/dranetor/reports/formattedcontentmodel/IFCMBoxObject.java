/*
 * Exposes a formatted box's location, size, adornments, background colour and whether its top and
 * bottom are closed; IFCMObjectInfo already declares every one of these methods.
 */
package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import java.awt.Color;

/**
 * The ifcmbox object of the report engine.
 */
public interface IFCMBoxObject extends IFCMObjectInfo
{
    IFCMAdornments getAdornments();

    TwipSize getSize();

    TwipPoint getLocation();

    boolean isClosedAtBottom();

    boolean isClosedAtTop();

    Color getBackgroundColour(boolean flag);
}
