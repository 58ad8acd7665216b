package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.reportdefinition.ValueGridDefinition.GridDimensionGroupingType;

/**
 * Makes a cross-tab chart show the values of a cross-tab.
 */
public class LinkVisualizationToCrosstabObjectCommand extends ReportCommand
{
    LinkVisualizationToCrosstabObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static LinkVisualizationToCrosstabObjectCommand CreateCommand(VisualizationObject visualizationObject, CrossTabObject crossTabObject, ValueGridOrientation orientation, boolean isWide, String fid1, String fid2)
    {
        return new LinkVisualizationToCrosstabObjectCommand(null, visualizationObject, crossTabObject, orientation, isWide, fid1, fid2);
    }

    /**
     * The chart's cross-tab grid takes the cross-tab and the orientation. The cross-tab's groups
     * that the orientation names group the grid and feed the first feed, then, for a wide chart,
     * the second, where the graphic has it (its ID is not "NONE"): its first row group (rows only,
     * mixed row and column), its first column group (columns only, mixed column and row), then
     * the second row, second column, first column or first row group.
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        CrossTabObject crossTab = (CrossTabObject) this.arguments.get(1);
        ValueGridOrientation orientation = (ValueGridOrientation) this.arguments.get(2);
        boolean isWide = ((Boolean) this.arguments.get(3)).booleanValue();
        CrossTabValueGridDefinition grid = (CrossTabValueGridDefinition) chart.getGridDefinition();
        grid.crossTab = crossTab;
        grid.setOrientation(orientation);
        IGroupOptions[] dimensions;
        switch (orientation)
        {
        case rowsOnly:
            dimensions = new IGroupOptions[] { rowGroup(crossTab, 0), rowGroup(crossTab, 1) };
            break;
        case colsOnly:
            dimensions = new IGroupOptions[] { columnGroup(crossTab, 0), columnGroup(crossTab, 1) };
            break;
        case mixedRowCol:
            dimensions = new IGroupOptions[] { rowGroup(crossTab, 0), columnGroup(crossTab, 0) };
            break;
        case mixedColRow:
            dimensions = new IGroupOptions[] { columnGroup(crossTab, 0), rowGroup(crossTab, 0) };
            break;
        default:
            dimensions = new IGroupOptions[0];
            break;
        }
        ReportDefinition reportDefinition = chart.getReportDefinition();
        for (int i = 0; i < dimensions.length && (i == 0 || isWide); i++)
        {
            if (dimensions[i] != null)
            {
                FieldDefinition field = dimensions[i].getConditionField();
                grid.addGroupOptions(field, dimensions[i].getDirection(), i > 0, reportDefinition);
                String feedDefID = (String) this.arguments.get(4 + i);
                if (feedDefID != null && !feedDefID.equals("NONE"))
                {
                    grid.addDimension(feedDefID, GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD, i, field == null ? "" : field.getName());
                }
            }
        }
    }

    private static IGroupOptions rowGroup(CrossTabObject crossTab, int index)
    {
        return index < crossTab.getNRowGroups() ? crossTab.getNthRowGroupOptions(index) : null;
    }

    private static IGroupOptions columnGroup(CrossTabObject crossTab, int index)
    {
        return index < crossTab.getNColumnGroups() ? crossTab.getNthColumnGroupOptions(index) : null;
    }
}
