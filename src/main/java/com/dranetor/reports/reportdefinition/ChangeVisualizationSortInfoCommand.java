/*
 * Replaces the sort fields of one group of a chart's detail value grid, choosing between the
 * grid's two group-level sort lists.
 */
package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ChangeVisualizationSortInfoCommand extends ReportCommand
{
    ChangeVisualizationSortInfoCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationSortInfoCommand CreateCommand(VisualizationObject visualizationObject, List sortFields, int trueIndexOfGroup, int index, boolean timeSeriesCreateSeries)
    {
        // Arguments are held by position: 0 the chart, 1 the sort fields, 2 the group index, 3 the
        // index, 4 whether the second list is used; the document is null.
        return new ChangeVisualizationSortInfoCommand(null, visualizationObject, sortFields, trueIndexOfGroup, index, timeSeriesCreateSeries);
    }

    /**
     * The sort fields of the chart's group (or series) at the index become those given.
     */
    @SuppressWarnings("unchecked")
    protected void apply()
    {
        // The cast requires a detail grid, and any other grid type throws ClassCastException.
        DetailValueGridDefinition grid = (DetailValueGridDefinition) ((VisualizationObject) this.arguments.get(0)).getGridDefinition();
        List<List<SortField>> sortFields = (Boolean) this.arguments.get(4) ? grid.secondGroupSortFields : grid.groupSortFields;
        // set replaces an existing entry, so the group index must be below the list's size; the
        // given fields are copied into a new list.
        sortFields.set((Integer) this.arguments.get(2), new java.util.ArrayList<SortField>((List<SortField>) this.arguments.get(1)));
    }
}
