package com.dranetor.reports.reportdefinition;

public class ChangeVisualizationGroupCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject in_vobj, GroupOptionsDescription optionsDesc, int nIndexofFeedDefId, boolean in_bSeries)
    {
        // TODO: behaviour
        return null;
    }
}
