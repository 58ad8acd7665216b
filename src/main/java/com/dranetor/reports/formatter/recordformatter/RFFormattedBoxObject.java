package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedBoxObject;
import com.dranetor.reports.reportdefinition.BoxObject;

/**
 * A box of a section that the record formatter reads: the box at the size given.
 */
public class RFFormattedBoxObject extends FormattedBoxObject
{
    public RFFormattedBoxObject(BoxObject boxObject, TwipSize twipSize)
    {
        super(boxObject);
        setSize(twipSize);
    }
}
