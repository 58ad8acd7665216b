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
    private GraphicInstance graphicInstance;
    private ValueGridDefinition gridDefinition;
    private List<ChartHighlightingItem> highlights;
    private Map<String, String> labelSubstitutionMap;
    private List<Color> originalColors;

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

    Map<String, String> getLabelSubstitutionMap()
    {
        return this.labelSubstitutionMap;
    }

    List<Color> getOriginalColors()
    {
        return this.originalColors;
    }

    void setGraphicInstance(GraphicInstance instance)
    {
        this.graphicInstance = instance;
    }

    void setGridDefinition(DetailValueGridDefinition detailvaluegriddefinition)
    {
        this.gridDefinition = detailvaluegriddefinition;
    }

    private boolean cVOMChart;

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
}
