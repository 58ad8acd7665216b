package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedDrawingObject;
import com.dranetor.reports.reportdefinition.BoxObject;

/**
 * The rfformatted box object of the report engine.
 */
public class RFFormattedBoxObject extends FormattedDrawingObject
{
    public RFFormattedBoxObject()
    {
    }

    public RFFormattedBoxObject(BoxObject boxObject, TwipSize twipSize)
    {
    }
}
