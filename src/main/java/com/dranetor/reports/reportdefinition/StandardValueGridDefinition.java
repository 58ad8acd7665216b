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
    @SuppressWarnings("unchecked")
    public VisualizationDataMapper.VisualizationDimensionMapRecord addDimension(String dimensionFeedDefID, ValueGridDefinition.GridDimensionGroupingType groupingType, int index, String fieldName)
    {
        VisualizationDataMapper.VisualizationDimensionMapRecord record = new VisualizationDataMapper.VisualizationDimensionMapRecord();
        record.feedDefID = dimensionFeedDefID;
        record.groupingType = groupingType;
        record.index = index;
        record.fieldName = fieldName;
        // The first grouping of a grid runs down its rows, the second across its columns.
        record.valueGridDimension = index == 0 ? VisualizationDataMapper.ValueGridDimension.ROW : VisualizationDataMapper.ValueGridDimension.COLUMN;
        this.visualizationDimensionMapRecords.add(record);
        return record;
    }

    /**
     * Maps a summary of the grid to a feed of the chart.
     */
    @SuppressWarnings("unchecked")
    public VisualizationDataMapper.VisualizationMeasureMapRecord addMeasure(String measureFeedDefID, VisualizationDataMapper.ValueGridMeasure measure, int index, String fieldName)
    {
        VisualizationDataMapper.VisualizationMeasureMapRecord record = new VisualizationDataMapper.VisualizationMeasureMapRecord();
        record.feedDefID = measureFeedDefID;
        record.valueGridMeasure = measure;
        record.index = index;
        record.fieldName = fieldName;
        this.visualizationMeasureMapRecords.add(record);
        return record;
    }
}
