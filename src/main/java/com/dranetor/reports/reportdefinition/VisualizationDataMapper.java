package com.dranetor.reports.reportdefinition;

import java.util.List;
import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;

public class VisualizationDataMapper
{
    public enum ValueGridDimension
    {
        ;
    }

    public enum ValueGridMeasure
    {
        ;
    }

    /**
     * Maps a value grid dimension or measure to a chart feed.
     */
    public static class VisualizationMapRecord
    {
    }

    /**
     * Maps a value grid dimension to a chart feed.
     */
    public static class VisualizationDimensionMapRecord extends VisualizationMapRecord
    {
    }

    /**
     * Maps a value grid measure to a chart feed.
     */
    public static class VisualizationMeasureMapRecord extends VisualizationMapRecord
    {
    }

    private List<VisualizationDataMapper.VisualizationDimensionMapRecord> dimensionMapRecords;

    public List<VisualizationDataMapper.VisualizationDimensionMapRecord> getDimensionMapRecords()
    {
        return this.dimensionMapRecords;
    }

    public static String getName(ClientInfoHolder clientInfoHolder)
    {
        // TODO: behaviour
        return null;
    }
}
