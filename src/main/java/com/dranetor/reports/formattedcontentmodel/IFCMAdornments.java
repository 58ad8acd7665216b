/*
 * Describes the frame of a formatted object: its background picture, the line style of each side,
 * the line width, gap and colour, the drop shadow and the rounded corners.
 */
package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipSize;
import com.priterio.sdk.enums.LineStyle;
import java.awt.Color;

/**
 * The ifcmadornments of the report engine.
 */
public interface IFCMAdornments
{
    ICrystalImage getBackgroundPicture();

    LineStyle getTopLineStyle();

    LineStyle getBottomLineStyle();

    LineStyle getLeftLineStyle();

    LineStyle getRightLineStyle();

    int getLineWidth();

    int getLineGap();

    Color getForeColour();

    int getDropShadowHeight();

    int getDropShadowWidth();

    boolean hasDropShadow();

    int getLineSpacing();

    TwipSize getCornerEllipse();

    /**
     * PdfImageModeller.convertImageWithCaching takes a picture together with a key of this type.
     */
    IFCMGraphicObject.UniqueGraphicID getBackgroundPictureUniqueKey();
}
