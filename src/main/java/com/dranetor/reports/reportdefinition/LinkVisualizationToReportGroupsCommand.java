package com.dranetor.reports.reportdefinition;

public class LinkVisualizationToReportGroupsCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject visualizationObject, int startGroupIndex, int nGroups, String primaryFeedDefinitionID, String secondaryFeedDefinitionID)
    {
        // TODO: behaviour
        return null;
    }
}
