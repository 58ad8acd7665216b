package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A chart on the report: its definition, its style and the graphic that shows it, its
 * highlighting and label aliases, and where it sits. The style last synchronized with the graphic
 * is remembered, so that a change to the style since then can be told.
 */
public class ChartObject extends ReportObject implements IChartObject
{
    private IChartDefinition m_chartDefinition;
    private Object m_chartStyle;
    private Object m_syncedChartStyle;
    private GraphicInstance m_graphicInstance;
    private ChartHighlights m_highlights;
    private ChartLabelItems m_labelAliasItems;
    private int m_chartGroupIndex;
    private AreaSectionKind m_chartReportArea;

    public ChartDefinition getChartDefinition()
    {
        // ChartDefinition is the one kind of chart definition there is.
        return (ChartDefinition) m_chartDefinition;
    }

    public Object getChartStyle()
    {
        return m_chartStyle;
    }

    public GraphicInstance getGraphicInstance()
    {
        return m_graphicInstance;
    }

    public void setGraphicInstance(GraphicInstance value)
    {
        m_graphicInstance = value;
    }

    public ChartHighlights getHighlights()
    {
        return m_highlights;
    }

    public ChartLabelItems getLabelAliasItems()
    {
        return m_labelAliasItems;
    }

    /**
     * Whether the style differs from the one last synchronized with the graphic.
     */
    public boolean isChartStyleChangedSinceSync()
    {
        return !CloneUtil.equalContent(m_chartStyle, m_syncedChartStyle);
    }

    /**
     * Remembers the current style as the one synchronized with the graphic.
     */
    public void updateSyncedChartStyle()
    {
        m_syncedChartStyle = (m_chartStyle instanceof IClone) ? ((IClone) m_chartStyle).clone(true) : m_chartStyle;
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

    /**
     * Copies every member, those of the report object included; a deep copy has its own graphic.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject instanceof ChartObject)
        {
            CloneUtil.copyFields(this, destObject, deepCopy);
            if (deepCopy && m_graphicInstance != null)
            {
                ((ChartObject) destObject).m_graphicInstance = m_graphicInstance.clone();
            }
        }
        else
        {
            super.copyTo(destObject, deepCopy);
        }
    }
}
