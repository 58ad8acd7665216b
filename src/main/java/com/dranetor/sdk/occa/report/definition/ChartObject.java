package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;

public class ChartObject implements IChartObject
{

    private IChartDefinition m_chartDefinition;
    private Object m_chartStyle;
    private GraphicInstance m_graphicInstance;
    private ChartHighlights m_highlights;
    private ChartLabelItems m_labelAliasItems;
    private Object m_name;
    private boolean m_chartStyleChangedSinceSync;
    private int m_chartGroupIndex;
    private AreaSectionKind m_chartReportArea;

    public IChartDefinition getChartDefinition()
    {
        return m_chartDefinition;
    }

    public Object getChartStyle()
    {
        return m_chartStyle;
    }

    public GraphicInstance getGraphicInstance()
    {
        return m_graphicInstance;
    }

    public ChartHighlights getHighlights()
    {
        return m_highlights;
    }

    public ChartLabelItems getLabelAliasItems()
    {
        return m_labelAliasItems;
    }

    public Object getName()
    {
        return m_name;
    }

    public boolean isChartStyleChangedSinceSync()
    {
        return m_chartStyleChangedSinceSync;
    }

    public void setChartDefinition(IChartDefinition value)
    {
        m_chartDefinition = value;
    }

    public void setChartGroupIndex(int value)
    {
        m_chartGroupIndex = value;
    }

    public void setChartReportArea(AreaSectionKind value)
    {
        m_chartReportArea = value;
    }

    public void setHighlights(ChartHighlights value)
    {
        m_highlights = value;
    }

    public void setLabelAliasItems(ChartLabelItems value)
    {
        m_labelAliasItems = value;
    }
}
