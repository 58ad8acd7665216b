package com.dranetor.reports.reportdefinition;

public class ClearObjectCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument doc, VisualizationObject visualizationObject)
    {
        // TODO: behaviour
        return null;
    }
}
