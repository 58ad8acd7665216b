package com.dranetor.reports.reportdefinition;

import java.util.List;
import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;

public class VisualizationDataMapper
{
    public enum ValueGridDimension
    {
        ROW,
        COLUMN;
    }

    public enum ValueGridMeasure
    {
        VALUE,
        COL_VALUE;
    }

    /**
     * Maps a value grid dimension or measure to a chart feed.
     */
    public static class VisualizationMapRecord
    {
        DataContainer dataContainer;
        String feedDefID;

        public DataContainer getDataContainer()
        {
            return this.dataContainer;
        }

        public String getFeedDefID()
        {
            return this.feedDefID;
        }
    }

    /**
     * Maps a value grid dimension to a chart feed.
     */
    public static class VisualizationDimensionMapRecord extends VisualizationMapRecord
    {
        ValueGridDimension valueGridDimension;
        ValueGridDefinition.GridDimensionGroupingType groupingType;
        int index;
        String fieldName;

        public DimensionLabels getDimensionLabels()
        {
            return this.dataContainer instanceof DimensionLabels ? (DimensionLabels) this.dataContainer : null;
        }

        public ValueGridDimension getValueGridDimension()
        {
            return this.valueGridDimension;
        }

        /**
         * The place of the grouping among the group options of the grid.
         */
        public int getOptionsIndex()
        {
            return this.index;
        }
    }

    /**
     * Maps a value grid measure to a chart feed.
     */
    public static class VisualizationMeasureMapRecord extends VisualizationMapRecord
    {
        MeasureValues measureValues;
        ValueGridMeasure valueGridMeasure;
        int index;
        String fieldName;

        public int getIndex()
        {
            return this.index;
        }

        public ValueGridMeasure getValueGridMeasure()
        {
            return this.valueGridMeasure;
        }

        public MeasureValues getMeasureValues()
        {
            return this.measureValues;
        }
    }

    /**
     * The client information of a measure's values keeps the name of the field that it shows
     * under this key.
     */
    static final String MEASURE_NAME_KEY = "OrgMeasureFieldName";

    List<VisualizationDataMapper.VisualizationDimensionMapRecord> dimensionMapRecords;

    public List<VisualizationDataMapper.VisualizationDimensionMapRecord> getDimensionMapRecords()
    {
        return this.dimensionMapRecords;
    }

    public static String getName(ClientInfoHolder clientInfoHolder)
    {
        return clientInfoHolder == null ? null : clientInfoHolder.getProperty(MEASURE_NAME_KEY);
    }
}
