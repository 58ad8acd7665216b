/*
 * Describes a grid line by its start and end points, with its width, colour and line style.
 */
package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.TwipPoint;
import com.priterio.sdk.enums.LineStyle;
import java.awt.Color;

/**
 * The ifcmgrid line of the report engine.
 */
public interface IFCMGridLine
{
    TwipPoint getStartPoint();

    TwipPoint getEndPoint();

    int getLineWidth();

    Color getColour();

    LineStyle getLineStyle();
}
