package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Fields;
import java.util.List;

public class CrossTabChartDefinition
{

    private CrossTabChartOrientation m_chartOrientation;
    private int m_chartType;
    private String m_crossTabObjectName;
    private List m_series;
    private int m_summaryFieldIndex;
    private Fields m_dataFields;

    public CrossTabChartOrientation getChartOrientation()
    {
        return m_chartOrientation;
    }

    public int getChartType()
    {
        return m_chartType;
    }

    public String getCrossTabObjectName()
    {
        return m_crossTabObjectName;
    }

    public List getSeries()
    {
        return m_series;
    }

    public int getSummaryFieldIndex()
    {
        return m_summaryFieldIndex;
    }

    public void setChartOrientation(CrossTabChartOrientation value)
    {
        m_chartOrientation = value;
    }

    public void setCrossTabObjectName(String value)
    {
        m_crossTabObjectName = value;
    }

    public void setDataFields(Fields value)
    {
        m_dataFields = value;
    }

    public void setSummaryFieldIndex(int value)
    {
        m_summaryFieldIndex = value;
    }
}
