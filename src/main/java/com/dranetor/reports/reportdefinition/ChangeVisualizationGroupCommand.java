/*
 * Changes the sort direction and the top N settings of one group or series of a chart's value
 * grid. It takes them from a description, and a null entry there leaves the existing setting in
 * place.
 */
package com.dranetor.reports.reportdefinition;

public class ChangeVisualizationGroupCommand extends ReportCommand
{
    ChangeVisualizationGroupCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeVisualizationGroupCommand CreateCommand(VisualizationObject in_vobj, GroupOptionsDescription optionsDesc, int nIndexofFeedDefId, boolean in_bSeries)
    {
        // Arguments are held by position: 0 the chart, 1 the description, 2 the index, 3 whether
        // the index names a series; the document is null.
        return new ChangeVisualizationGroupCommand(null, in_vobj, optionsDesc, nIndexofFeedDefId, in_bSeries);
    }

    /**
     * The chart's group (or series) at the index takes the direction and the top N of the
     * description, where it gives them.
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        GroupOptionsDescription description = (GroupOptionsDescription) this.arguments.get(1);
        int index = (Integer) this.arguments.get(2);
        ValueGridDefinition grid = chart.getGridDefinition();
        // The series flag chooses which list the index reads from, and the result is cast to
        // GroupOptions.
        GroupOptions groupOptions = (GroupOptions) ((Boolean) this.arguments.get(3) ? grid.getNthSeriesOptions(index) : grid.getNthGroupOptions(index));
        if (description.defaultDirection != null)
        {
            groupOptions.defaultDirection = description.defaultDirection;
            // The direction is stored as the default and is also applied through setDirection.
            groupOptions.setDirection(description.defaultDirection);
        }
        if (description.topNInfo != null)
        {
            groupOptions.topNInfo = description.topNInfo;
        }
    }
}
