package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ChangeVisualizationHighlightsCommand extends ReportCommand
{
    ChangeVisualizationHighlightsCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationHighlightsCommand CreateCommand(VisualizationObject in_crtVisuObj, List list)
    {
        return new ChangeVisualizationHighlightsCommand(null, in_crtVisuObj, list);
    }
}
