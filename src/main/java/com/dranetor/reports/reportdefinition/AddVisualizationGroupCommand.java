package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.SortDirection;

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

    /**
     * The chart's grid takes a group on the field, after those it has, sorted ascending until its
     * options are changed (ChangeVisualizationGroupCommand). The index is the group's number where
     * it has one (a v12 chart's group gives -1 where it has none); the grid keeps its groups in
     * the order they come.
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        chart.getGridDefinition().addGroupOptions((FieldDefinition) this.arguments.get(1), SortDirection.ascendingOrder, false, chart.getReportDefinition());
    }
}
