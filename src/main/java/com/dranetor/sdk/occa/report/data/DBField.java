package com.dranetor.sdk.occa.report.data;

import com.torvevia.reports.datainterface.fields.DBObjectType;

public class DBField implements IDBField
{

    private Object m_formulaForm;
    private SummaryMetadata m_defaultSummaryMetadata;

    public Object getFormulaForm()
    {
        return m_formulaForm;
    }

    public void setDefaultSummaryMetadata(SummaryMetadata value)
    {
        m_defaultSummaryMetadata = value;
    }

    private int m_attributesInt;
    private int m_precision;
    private Object m_tableAlias;
    private String m_description;
    private String m_headingText;
    private int m_length;
    private String m_name;
    private boolean m_serverAggregatable;
    private String m_uniqueID;

    public int getAttributesInt()
    {
        return m_attributesInt;
    }

    public int getPrecision()
    {
        return m_precision;
    }

    public Object getTableAlias()
    {
        return m_tableAlias;
    }

    public void setAttributesInt(int value)
    {
        m_attributesInt = value;
    }

    public void setDescription(String value)
    {
        m_description = value;
    }

    public void setHeadingText(String value)
    {
        m_headingText = value;
    }

    public void setLength(int value)
    {
        m_length = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setPrecision(int value)
    {
        m_precision = value;
    }

    public void setServerAggregatable(boolean value)
    {
        m_serverAggregatable = value;
    }

    public void setUniqueID(String value)
    {
        m_uniqueID = value;
    }

    private DBObjectType m_dBFieldKind;
    private int m_kind;
    private Object m_type;

    public DBObjectType getDBFieldKind()
    {
        return m_dBFieldKind;
    }

    public Object getDescription()
    {
        return m_description;
    }

    public int getKind()
    {
        return m_kind;
    }

    public int getLength()
    {
        return m_length;
    }

    public Object getName()
    {
        return m_name;
    }

    public Object getType()
    {
        return m_type;
    }

    public boolean isServerAggregatable()
    {
        return m_serverAggregatable;
    }

    public void setType(Object value)
    {
        m_type = value;
    }
}
