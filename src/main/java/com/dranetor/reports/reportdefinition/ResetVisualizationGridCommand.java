package com.dranetor.reports.reportdefinition;

public class ResetVisualizationGridCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject in_crtVisuObj, ValueGridType gridType)
    {
        // TODO: behaviour
        return null;
    }
}
