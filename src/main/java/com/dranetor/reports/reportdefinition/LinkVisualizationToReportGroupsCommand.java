package com.dranetor.reports.reportdefinition;

public class LinkVisualizationToReportGroupsCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject visualizationObject, String index, int maxDim, String text, maxDim == [...] null ] null)
    {
        // TODO: behaviour
        return null;
    }
}
