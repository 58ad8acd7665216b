package com.dranetor.reports.reportdefinition;

public class ChangeVisualizationGroupCommand extends ReportCommand
{
    ChangeVisualizationGroupCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationGroupCommand CreateCommand(VisualizationObject in_vobj, GroupOptionsDescription optionsDesc, int nIndexofFeedDefId, boolean in_bSeries)
    {
        return new ChangeVisualizationGroupCommand(null, in_vobj, optionsDesc, nIndexofFeedDefId, in_bSeries);
    }
}
