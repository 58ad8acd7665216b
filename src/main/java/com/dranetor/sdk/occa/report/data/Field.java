package com.dranetor.sdk.occa.report.data;

import java.util.Locale;

import com.torvevia.reports.datainterface.fields.DBObjectType;

import java.util.List;

public class Field implements IField
{

    private List m_attributes;
    private Object m_description;
    private int m_length;
    private Object m_name;
    private Object m_type;

    public List getAttributes()
    {
        return m_attributes;
    }

    public Object getDescription()
    {
        return m_description;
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

    private DBObjectType m_dBFieldKind;
    private String m_formulaForm;
    private int m_kind;
    private boolean m_serverAggregatable;

    public DBObjectType getDBFieldKind()
    {
        return m_dBFieldKind;
    }

    public String getFormulaForm()
    {
        return m_formulaForm;
    }

    public int getKind()
    {
        return m_kind;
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
