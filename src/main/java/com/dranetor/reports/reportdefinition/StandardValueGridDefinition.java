package com.dranetor.reports.reportdefinition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.common.DataStructure;
import com.torvevia.visualization.dataexchange.common.DataType;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.formatting.FormatHelper;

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
        // The chart takes the grouping's labels under the name of the field.
        record.dataContainer = new DimensionLabels(fieldName, new ClientInfoHolder(VisualizationDataMapper.MEASURE_NAME_KEY, fieldName), FormatHelper.UNDEFINED_FORMAT, DataType.STRING, DataStructure.SIMPLE);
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
        // The chart shows the measure's values under the name of the field.
        record.measureValues = new MeasureValues(fieldName, new ClientInfoHolder(VisualizationDataMapper.MEASURE_NAME_KEY, fieldName), FormatHelper.UNDEFINED_FORMAT, true, 1.7E308, 1.7E308);
        record.dataContainer = record.measureValues;
        this.visualizationMeasureMapRecords.add(record);
        return record;
    }
}
