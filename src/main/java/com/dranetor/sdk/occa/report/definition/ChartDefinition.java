/*
 * Holds the chart type, the group type, the label field, and the field and group lists a chart
 * draws from. It clones and compares itself field by field through CloneUtil.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.xml.serialization.IXMLClonable;

/**
 * What a chart shows. Its data fields, groups and series are empty lists until fields and groups
 * are added to them. A deep copy has copies of them.
 */
public class ChartDefinition implements IChartDefinition, IXMLClonable
{
    private ChartType m_chartType;
    /**
     * This starts as an empty list, but setDataFields may replace it with any list, null included.
     */
    private Fields m_dataFields = new Fields();
    private ChartGroupType m_groupType;
    private IField m_labelField;
    /**
     * Groups and series are final and have no setters, so callers fill them in place through
     * getGroups and getSeries. Data fields, by contrast, can be swapped out.
     */
    private final Groups m_groups = new Groups();
    private final Groups m_series = new Groups();

    public ChartType getChartType()
    {
        return m_chartType;
    }

    public void setChartType(ChartType value)
    {
        m_chartType = value;
    }

    public Fields getDataFields()
    {
        return m_dataFields;
    }

    public void setDataFields(Fields value)
    {
        m_dataFields = value;
    }

    public ChartGroupType getGroupType()
    {
        return m_groupType;
    }

    public void setGroupType(ChartGroupType value)
    {
        m_groupType = value;
    }

    public Groups getGroups()
    {
        return m_groups;
    }

    public Groups getSeries()
    {
        return m_series;
    }

    public IField getLabelField()
    {
        return m_labelField;
    }

    public void setLabelField(IField value)
    {
        m_labelField = value;
    }

    public Object clone(boolean deepCopy)
    {
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        // Equality here is by content: CloneUtil compares every field with obj's rather than
        // checking identity.
        return CloneUtil.hasSameFields(this, obj);
    }
}
