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
        BusinessGraphics;
        public static Provider fromGraphicID(String graphicId)
        {
            // The graphics of business graphics charts are named under "pfjgraphics/"; other
            // graphics have no provider of their own here.
            return graphicId != null && graphicId.startsWith("pfjgraphics") ? BusinessGraphics : null;
        }
    }

    TwipRect fullRect;
    GraphicInstance graphicInstance;
    ValueGridType gridType;
    VisualizationObject.Provider provider;
    VisualizationDefinition visualizationDefinition;
    VisualizationDefinition definition;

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

    public void setDefinition(VisualizationDefinition visualizationdefinition)
    {
        this.definition = visualizationdefinition;
    }

    AreaPair containingAreaPair;

    public void setContainingAreaPair(AreaPair areaPair)
    {
        this.containingAreaPair = areaPair;
    }
}
