package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Groups;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IField;
import java.util.List;

public class ChartDefinition implements IChartDefinition
{

    private ChartType m_chartType;
    private Fields m_dataFields;
    private ChartGroupType m_groupType;
    private IField m_labelField;
    private List m_series;

    public ChartType getChartType()
    {
        return m_chartType;
    }

    public Fields getDataFields()
    {
        return m_dataFields;
    }

    public ChartGroupType getGroupType()
    {
        return m_groupType;
    }

    public IField getLabelField()
    {
        return m_labelField;
    }

    public List getSeries()
    {
        return m_series;
    }

    private Groups m_groups;

    public Groups getGroups()
    {
        return m_groups;
    }

    public void setChartType(ChartType value)
    {
        m_chartType = value;
    }

    public void setDataFields(Fields value)
    {
        m_dataFields = value;
    }

    public void setGroupType(ChartGroupType value)
    {
        m_groupType = value;
    }
}
