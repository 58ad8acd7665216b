/*
 * Holds a chart's definition: its graphic instance from the visualization engine, the value grid
 * that feeds it, its highlights, label substitutions and original colors. The constructor sets
 * nothing, so the graphic, grid and graphic ID start null and the three collections start empty.
 * The getters return the collections themselves, so callers change them in place. newGraphic sets
 * the graphic ID and replaces the graphic together, and the reset and add methods edit the
 * highlight and color lists.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.visualization.GraphicInstance;
import java.awt.Color;
import java.util.List;
import java.util.Map;

/**
 * Defines a chart.
 */
public class VisualizationDefinition extends GridObjectDefinition
{
    GraphicInstance graphicInstance;
    ValueGridDefinition gridDefinition;
    /**
     * The ID that the next analysis definition takes: past every ID that a loaded report used.
     */
    static short NextAnalysisDefinitionID;
    short id;
    List<ChartHighlightingItem> highlights = new java.util.ArrayList<ChartHighlightingItem>();
    String graphicDefID;
    Map<String, String> labelSubstitutionMap = new java.util.HashMap<String, String>();
    List<Color> originalColors = new java.util.ArrayList<Color>();

    VisualizationDefinition(ReportDefinition reportDefinition, Object value)
    {
    }

    public GraphicInstance getGraphicInstance()
    {
        return this.graphicInstance;
    }

    public ValueGridDefinition getGridDefinition()
    {
        return this.gridDefinition;
    }

    public List<ChartHighlightingItem> getHighlights()
    {
        return this.highlights;
    }

    public Map<String, String> getLabelSubstitutionMap()
    {
        return this.labelSubstitutionMap;
    }

    public List<Color> getOriginalColors()
    {
        return this.originalColors;
    }

    public void setGraphicInstance(GraphicInstance instance)
    {
        this.graphicInstance = instance;
    }

    public void setGridDefinition(ValueGridDefinition detailvaluegriddefinition)
    {
        this.gridDefinition = detailvaluegriddefinition;
    }

    boolean cVOMChart;

    public boolean isCVOMChart()
    {
        return this.cVOMChart;
    }

    /**
     * The chart gets a new graphic of the ID from the visualization engine.
     */
    public void newGraphic(String graphicDefID)
    {
        this.graphicDefID = graphicDefID;
        // graphicDefID is set before the factory call, so if that call throws, the new ID stays
        // next to the old graphic; the grid, highlights and colors are left as they were.
        this.graphicInstance = com.torvevia.reports.visualization.CVOMServer.getGraphicsInstanceFactory().getGraphicInstance(graphicDefID);
    }

    public void resetHighlights()
    {
        this.highlights.clear();
    }

    public void resetOriginalColors()
    {
        this.originalColors.clear();
    }

    public void addHighlight(ChartHighlightingItem chartHighlightingItem)
    {
        this.highlights.add(chartHighlightingItem);
    }
}
