package com.dranetor.sdk.occa.report.data;

import com.torvevia.reports.datainterface.fields.DBObjectType;

public class FormulaField implements IFormulaField
{

    private Object m_formulaNullTreatment;
    private int m_options;
    private FormulaSyntax m_syntax;
    private String m_text;

    public void setFormulaNullTreatment(Object value)
    {
        m_formulaNullTreatment = value;
    }

    public void setOptions(int value)
    {
        m_options = value;
    }

    public void setSyntax(FormulaSyntax value)
    {
        m_syntax = value;
    }

    public void setText(String value)
    {
        m_text = value;
    }

    private DBObjectType m_dBFieldKind;
    private Object m_description;
    private String m_formulaForm;
    private int m_kind;
    private int m_length;
    private Object m_name;
    private Object m_type;
    private boolean m_serverAggregatable;

    public DBObjectType getDBFieldKind()
    {
        return m_dBFieldKind;
    }

    public Object getDescription()
    {
        return m_description;
    }

    public String getFormulaForm()
    {
        return m_formulaForm;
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
