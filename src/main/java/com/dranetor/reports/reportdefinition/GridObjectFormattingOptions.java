package com.dranetor.reports.reportdefinition;

import java.util.EnumMap;
import java.util.Map;

/**
 * The formatting options of a grid object: the options of each kind of line drawn in the grid.
 */
public class GridObjectFormattingOptions
{
    private final Map<LineInGridType, LineInGridObjectOptions> lineOptions = new EnumMap<LineInGridType, LineInGridObjectOptions>(LineInGridType.class);

    /**
     * The options of the given kind of line, created on first use.
     */
    public LineInGridObjectOptions getLineInGridObjectOptions(LineInGridType lineInGridType)
    {
        LineInGridObjectOptions options = this.lineOptions.get(lineInGridType);
        if (options == null)
        {
            options = new LineInGridObjectOptions();
            this.lineOptions.put(lineInGridType, options);
        }
        return options;
    }

    /**
     * A line is drawn once options have been set for it.
     */
    public boolean getIsDrawLineInGridObject(LineInGridType lineInGridType)
    {
        return this.lineOptions.containsKey(lineInGridType);
    }
}
