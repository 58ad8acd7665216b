package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedDrawingObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormatterContext;
import com.dranetor.reports.reportdefinition.LineObject;

/**
 * The rfformatted line object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class RFFormattedLineObject extends FormattedDrawingObject
{
    public RFFormattedLineObject(LineObject lineObject, TwipSize twipSize)
    {
        super(lineObject, twipSize, (FormatterContext) null);
    }
}
