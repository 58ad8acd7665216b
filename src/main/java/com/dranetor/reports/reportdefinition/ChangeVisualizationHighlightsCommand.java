package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ChangeVisualizationHighlightsCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject in_crtVisuObj, List list)
    {
        // TODO: behaviour
        return null;
    }
}
