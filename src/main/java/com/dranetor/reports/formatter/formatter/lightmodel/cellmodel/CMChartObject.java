package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formatter.formatter.objectformatter.FormattedVisualizationObject;

/**
 * The cmchart object of the report engine.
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
