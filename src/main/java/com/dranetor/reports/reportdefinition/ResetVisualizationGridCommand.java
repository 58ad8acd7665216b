/*
 * An undoable report command that swaps a visualization object's value grid for a new, empty one
 * of the chosen type. apply saves the current grid and grid type before it replaces both, and undo
 * puts the saved pair back. Undo therefore only restores something after apply has run.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Gives a chart a new, empty value grid of the grid type; undone, the chart has its grid again.
 */
public class ResetVisualizationGridCommand extends ReportCommand
{
    final VisualizationObject visualizationObject;
    final ValueGridType gridType;
    /**
     * Set by apply and read by undo; it stays null until apply runs.
     */
    ValueGridDefinition oldGrid;
    ValueGridType oldGridType;

    ResetVisualizationGridCommand(ReportDocument document, VisualizationObject visualizationObject, ValueGridType gridType)
    {
        super(document, visualizationObject, gridType);
        this.visualizationObject = visualizationObject;
        this.gridType = gridType;
    }

    /**
     * Makes the command with no report document; the object and grid type go to both the
     * superclass and the fields.
     */
    public static ResetVisualizationGridCommand CreateCommand(VisualizationObject in_crtVisuObj, ValueGridType gridType)
    {
        return new ResetVisualizationGridCommand(null, in_crtVisuObj, gridType);
    }

    protected void apply()
    {
        this.oldGrid = this.visualizationObject.getVisualizationDefinition().getGridDefinition();
        this.oldGridType = this.visualizationObject.gridType;
        this.visualizationObject.getVisualizationDefinition().setGridDefinition(NewGrid(this.visualizationObject.getReportDefinition(), this.gridType));
        this.visualizationObject.gridType = this.gridType;
    }

    public boolean canUndo()
    {
        return true;
    }

    protected void undo()
    {
        this.visualizationObject.getVisualizationDefinition().setGridDefinition(this.oldGrid);
        this.visualizationObject.gridType = this.oldGridType;
    }

    /**
     * An empty value grid of the type; a detail grid where no type is given.
     */
    static ValueGridDefinition NewGrid(ReportDefinition reportDefinition, ValueGridType gridType)
    {
        // For example, crossTab gives a cross-tab grid, group gives a group grid, and null or any
        // other type gives a detail grid.
        if (gridType == ValueGridType.crossTab)
        {
            return new CrossTabValueGridDefinition(reportDefinition);
        }
        return gridType == ValueGridType.group ? new GroupValueGridDefinition(reportDefinition) : new DetailValueGridDefinition(reportDefinition);
    }
}
