package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;
import com.torvevia.visualization.GraphicInstance;

/**
 * A chart.
 */
public class VisualizationObject extends AnalysisObject
{
    public enum Provider
    {
        ;
    }

    private TwipRect fullRect;
    private GraphicInstance graphicInstance;
    private ValueGridType gridType;
    private VisualizationObject.Provider provider;
    private VisualizationDefinition visualizationDefinition;
    private VisualizationDefinition definition;

    VisualizationObject(Section section)
    {
    }

    public boolean canCalculateInFirstPass()
    {
        // TODO: behaviour
        return false;
    }

    public TwipRect getFullRect()
    {
        return this.fullRect;
    }

    public GraphicInstance getGraphicInstance()
    {
        return this.graphicInstance;
    }

    public ValueGridType getGridType()
    {
        return this.gridType;
    }

    public VisualizationObject.Provider getProvider()
    {
        return this.provider;
    }

    public int getSummaryIndex(FieldDefinition fd)
    {
        // TODO: behaviour
        return 0;
    }

    public VisualizationDefinition getVisualizationDefinition()
    {
        return this.visualizationDefinition;
    }

    void setDefinition(VisualizationDefinition visualizationdefinition)
    {
        this.definition = visualizationdefinition;
    }

    private AreaPair containingAreaPair;

    void setContainingAreaPair(AreaPair areaPair)
    {
        this.containingAreaPair = areaPair;
    }
}
