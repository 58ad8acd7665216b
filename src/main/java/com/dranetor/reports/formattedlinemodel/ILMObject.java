package com.dranetor.reports.formattedlinemodel;

import com.dranetor.reports.common.TwipRect;
import com.priterio.sdk.enums.AlignmentType;

/**
 * The ilmobject of the report engine.
 */
public interface ILMObject
{
    TwipRect getObjectBounds();

    AlignmentType getObjectAlignment();
}
