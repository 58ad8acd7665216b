package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedLineObject;
import com.dranetor.reports.reportdefinition.LineObject;

/**
 * A line of a section that the record formatter reads: the line at the size given.
 */
public class RFFormattedLineObject extends FormattedLineObject
{
    public RFFormattedLineObject(LineObject lineObject, TwipSize twipSize)
    {
        super(lineObject);
        setSize(twipSize);
    }
}
