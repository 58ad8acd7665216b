package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ChangeVisualizationSortInfoCommand extends ReportCommand
{
    ChangeVisualizationSortInfoCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationSortInfoCommand CreateCommand(VisualizationObject visualizationObject, List sortFields, int trueIndexOfGroup, int index, boolean timeSeriesCreateSeries)
    {
        return new ChangeVisualizationSortInfoCommand(null, visualizationObject, sortFields, trueIndexOfGroup, index, timeSeriesCreateSeries);
    }
}
