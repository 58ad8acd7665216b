package com.dranetor.reports.reportdefinition;

public class ResetVisualizationGridCommand extends ReportCommand
{
    ResetVisualizationGridCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ResetVisualizationGridCommand CreateCommand(VisualizationObject in_crtVisuObj, ValueGridType gridType)
    {
        return new ResetVisualizationGridCommand(null, in_crtVisuObj, gridType);
    }
}
