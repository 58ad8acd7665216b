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
     * the order they come, and maps each to the chart's feed given (without one, the feed of the
     * group axis of the chart's graphic where it has one), as a loaded chart's groups are
     * (ChartObjectLoader).
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        ValueGridDefinition grid = chart.getGridDefinition();
        FieldDefinition field = (FieldDefinition) this.arguments.get(1);
        grid.addGroupOptions(field, SortDirection.ascendingOrder, false, chart.getReportDefinition());
        String feedDefID = (String) this.arguments.get(3);
        if (feedDefID == null && chart.getGraphicInstance() != null)
        {
            feedDefID = CVOMUtils.getDimensionFeedDefID(chart.getGraphicInstance(), CVOMUtils.AxisType.Group);
        }
        if (feedDefID != null && grid instanceof StandardValueGridDefinition)
        {
            ((StandardValueGridDefinition) grid).addDimension(feedDefID, ValueGridDefinition.GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD,
                grid.getNGroupOptions() - 1, field == null ? "" : field.getName());
        }
    }
}
