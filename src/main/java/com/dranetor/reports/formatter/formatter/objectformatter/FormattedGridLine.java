package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.reportdefinition.LineInGridType;

/**
 * The formatted grid line of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedGridLine
{
    public FormattedGridLine()
    {
    }

    public FormattedGridLine(FormattedGridObject formattedGridObject, TwipPoint twipPoint, TwipPoint twipPoint2, LineInGridType lineInGridType)
    {
    }
}
