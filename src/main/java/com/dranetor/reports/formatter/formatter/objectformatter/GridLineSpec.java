package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;

/**
 * The grid line spec of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class GridLineSpec
{
    public GridLineSpec()
    {
    }

    public GridLineSpec(TwipPoint twipPoint, int value, int value2, int value3, LineInGridObjectOptions lineInGridObjectOptions)
    {
    }

    public GridLineSpec(TwipPoint twipPoint, int value, int value2, int value3, boolean flag, LineInGridObjectOptions lineInGridObjectOptions)
    {
    }

    public TwipPoint position;

    public int startOffset;

    public int getWidth()
    {
        return 0;
    }

    public int length;

    public int extent;

    public boolean extendToEnd;
}
