package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedDrawingObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormatterContext;
import com.dranetor.reports.reportdefinition.BoxObject;

/**
 * The rfformatted box object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class RFFormattedBoxObject extends FormattedDrawingObject
{
    public RFFormattedBoxObject(BoxObject boxObject, TwipSize twipSize)
    {
        super(boxObject, twipSize, (FormatterContext) null);
    }
}
