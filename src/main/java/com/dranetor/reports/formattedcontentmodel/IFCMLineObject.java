package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;

/**
 * The ifcmline object of the report engine.
 */
public interface IFCMLineObject
{
    TwipPoint getLocation();

    TwipSize getSize();

    IFCMAdornments getAdornments();

    boolean isHorizontal();
}
