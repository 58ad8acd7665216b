package com.dranetor.reports.reportdefinition;

/**
 * A value grid definition of rows, columns and summaries.
 */
public abstract class StandardValueGridDefinition extends ValueGridDefinition
{
    boolean calculateValueForAllRecords;

    public boolean getCalculateValueForAllRecords()
    {
        return this.calculateValueForAllRecords;
    }

    /**
     * Maps a grouping of the grid to a feed of the chart.
     */
    public VisualizationDataMapper.VisualizationDimensionMapRecord addDimension(String dimensionFeedDefID, ValueGridDefinition.GridDimensionGroupingType groupingType, int index, String fieldName)
    {
        // TODO: behaviour
        return null;
    }

    /**
     * Maps a summary of the grid to a feed of the chart.
     */
    public VisualizationDataMapper.VisualizationMeasureMapRecord addMeasure(String measureFeedDefID, VisualizationDataMapper.ValueGridMeasure measure, int index, String fieldName)
    {
        // TODO: behaviour
        return null;
    }
}
