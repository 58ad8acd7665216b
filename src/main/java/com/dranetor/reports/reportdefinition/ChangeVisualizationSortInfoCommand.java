package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ChangeVisualizationSortInfoCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject visualizationObject, List sortFields, int trueIndexOfGroup, int index, boolean timeSeriesCreateSeries)
    {
        // TODO: behaviour
        return null;
    }
}
