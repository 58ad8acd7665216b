package com.dranetor.reports.reportdefinition;

import com.torvevia.visualization.GraphicInstance;
import java.awt.Color;
import java.util.List;
import java.util.Map;

/**
 * Defines a chart.
 */
public class VisualizationDefinition
{
    GraphicInstance graphicInstance;
    ValueGridDefinition gridDefinition;
    short NextAnalysisDefinitionID;
    List<ChartHighlightingItem> highlights;
    Map<String, String> labelSubstitutionMap;
    List<Color> originalColors;

    VisualizationDefinition(ReportDefinition reportdefinition, Object value)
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

    public void newGraphic(String graphicDefID)
    {
        // TODO: behaviour
    }

    public void resetHighlights()
    {
        // TODO: behaviour
    }

    public void resetOriginalColors()
    {
        // TODO: behaviour
    }

    public void addHighlight(ChartHighlightingItem chartHighlightingItem)
    {
        // TODO: behaviour
    }
}
