package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.reportdefinition.ValueGridDefinition.GridDimensionGroupingType;

/**
 * Makes a group chart show a block of consecutive groups of the report.
 */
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

    /**
     * The chart's group grid takes the report's groups from the start index (the first at 0): the
     * group above them contains it (its level is the start index), its upper group level is the
     * first group's (levels count from 1), its lower one the second's where there are two (else
     * none, -1), and it has a data dimension for each group. Each group's condition field and
     * direction group the grid (the first as its group, the next as its series) and feed the
     * primary, then the secondary feed, where the graphic has it (its ID is not "NONE").
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        int start = ((Integer) this.arguments.get(1)).intValue();
        int nGroups = ((Integer) this.arguments.get(2)).intValue();
        GroupValueGridDefinition grid = (GroupValueGridDefinition) chart.getGridDefinition();
        ReportDefinition reportDefinition = chart.getReportDefinition();
        grid.containingGroupLevel = start;
        grid.upperGroupLevel = start + 1;
        grid.lowerGroupLevel = nGroups > 1 ? start + 2 : -1;
        grid.nDataDimensions = nGroups;
        for (int i = 0; i < nGroups; i++)
        {
            IGroupOptions options = reportDefinition.getNthGroupAreaPair(start + i).getGroupOptions();
            FieldDefinition field = options.getConditionField();
            grid.addGroupOptions(field, options.getDirection(), i > 0, reportDefinition);
            String feedDefID = (String) this.arguments.get(i == 0 ? 3 : 4);
            if (feedDefID != null && !feedDefID.equals("NONE"))
            {
                grid.addDimension(feedDefID, GridDimensionGroupingType.ON_CHANGE_OF_CONDITION_FIELD, i, field == null ? "" : field.getName());
            }
        }
    }
}
