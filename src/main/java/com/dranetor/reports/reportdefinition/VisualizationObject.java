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
        PFJ,
        BusinessGraphics,
        HierarchicalGraphics;

        /**
         * The provider that the graphic ID's prefix names: "pfjgraphics/" and "pfjlite/" graphics
         * are PFJ's, "businessgraphics/" graphics business graphics'; other IDs name no provider
         * here.
         */
        public static Provider fromGraphicID(String graphicId)
        {
            if (graphicId == null)
            {
                return null;
            }
            if (graphicId.startsWith("pfjgraphics") || graphicId.startsWith("pfjlite"))
            {
                return PFJ;
            }
            return graphicId.startsWith("businessgraphics") ? BusinessGraphics : null;
        }
    }

    TwipRect fullRect;
    GraphicInstance graphicInstance;
    ValueGridType gridType;
    VisualizationObject.Provider provider;
    VisualizationDefinition visualizationDefinition;

    VisualizationObject(Section section)
    {
        this.placeIn(section);
    }

    public boolean canCalculateInFirstPass()
    {
        return AnalysisObject.canCalculateInFirstPass(this.getGridDefinition());
    }

    public TwipRect getFullRect()
    {
        return this.fullRect;
    }

    /**
     * The graphic of the chart's definition, once it has one.
     */
    public GraphicInstance getGraphicInstance()
    {
        return this.visualizationDefinition != null ? this.visualizationDefinition.getGraphicInstance() : this.graphicInstance;
    }

    /**
     * The value grid of the chart's definition, once it has one.
     */
    public ValueGridDefinition getGridDefinition()
    {
        return this.visualizationDefinition != null ? this.visualizationDefinition.getGridDefinition() : super.getGridDefinition();
    }

    public ValueGridType getGridType()
    {
        return this.gridType;
    }

    public VisualizationObject.Provider getProvider()
    {
        return this.provider;
    }

    /**
     * The place of the field among the summaries of the chart's grid; negative where it is none
     * of them.
     */
    public int getSummaryIndex(FieldDefinition fd)
    {
        ValueGridDefinition grid = this.getGridDefinition();
        return grid == null ? -1 : grid.summaryFieldList.indexOf(fd);
    }

    public VisualizationDefinition getVisualizationDefinition()
    {
        return this.visualizationDefinition;
    }

    /**
     * The chart's definition, which is also its grid object definition.
     */
    public void setDefinition(VisualizationDefinition visualizationdefinition)
    {
        this.definition = visualizationdefinition;
        this.visualizationDefinition = visualizationdefinition;
    }

    AreaPair containingAreaPair;

    public void setContainingAreaPair(AreaPair areaPair)
    {
        this.containingAreaPair = areaPair;
    }
}
