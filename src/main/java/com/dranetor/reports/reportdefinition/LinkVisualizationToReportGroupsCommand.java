package com.dranetor.reports.reportdefinition;

public class LinkVisualizationToReportGroupsCommand extends ReportCommand
{
    LinkVisualizationToReportGroupsCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static LinkVisualizationToReportGroupsCommand CreateCommand(VisualizationObject visualizationObject, int startGroupIndex, int nGroups, String primaryFeedDefinitionID, String secondaryFeedDefinitionID)
    {
        return new LinkVisualizationToReportGroupsCommand(null, visualizationObject, startGroupIndex, nGroups, primaryFeedDefinitionID, secondaryFeedDefinitionID);
    }
}
