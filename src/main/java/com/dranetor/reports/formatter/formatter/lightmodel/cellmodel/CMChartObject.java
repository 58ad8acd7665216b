package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formatter.formatter.objectformatter.FormattedVisualizationObject;

/**
 * The cmchart object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class CMChartObject extends CellModel
{
    public CMChartObject()
    {
    }

    public CMChartObject(FormattedVisualizationObject formattedVisualizationObject, CellModelContext cellModelContext)
    {
    }
}
