package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedDrawingObject;
import com.dranetor.reports.reportdefinition.LineObject;

/**
 * The rfformatted line object of the report engine.
 */
public class RFFormattedLineObject extends FormattedDrawingObject
{
    public RFFormattedLineObject()
    {
    }

    public RFFormattedLineObject(LineObject lineObject, TwipSize twipSize)
    {
    }
}
