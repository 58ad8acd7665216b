package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;

/**
 * The ifcmgraphic object of the report engine.
 */
public interface IFCMGraphicObject
{
    /**
     * The id that tells the graphics of a page apart.
     */
    class UniqueGraphicID
    {
    }

    TwipSize getSize();

    TwipPoint getLocation();

    ICrystalImage getImage();
}
