/*
 * Gives a formatted object's location and size, a separate location and size for its full rect,
 * its adornments and background colour, and which of its four edges are closed.
 */
package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import java.awt.Color;

/**
 * The ifcmobject info of the report engine.
 */
public interface IFCMObjectInfo
{
    TwipPoint getLocation();

    TwipSize getSize();

    TwipPoint getFullRectLocation();

    TwipSize getFullSize();

    IFCMAdornments getAdornments();

    Color getBackgroundColour(boolean flag);

    boolean isClosedAtTop();

    boolean isClosedAtBottom();

    boolean isClosedAtRight();

    boolean isClosedAtLeft();
}
