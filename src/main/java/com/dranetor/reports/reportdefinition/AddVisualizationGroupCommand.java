package com.dranetor.reports.reportdefinition;

public class AddVisualizationGroupCommand extends ReportCommand
{
    AddVisualizationGroupCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static AddVisualizationGroupCommand CreateCommand(VisualizationObject in_vobj, FieldDefinition groupField, int index, String grpChartFeedDefID)
    {
        return new AddVisualizationGroupCommand(null, in_vobj, groupField, index, grpChartFeedDefID);
    }
}
