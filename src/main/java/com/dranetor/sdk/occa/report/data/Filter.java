package com.dranetor.sdk.occa.report.data;

public class Filter implements IFilter
{

    private Object m_formulaNullTreatment;
    private String m_name;
    private String m_text;

    public void setFormulaNullTreatment(Object value)
    {
        m_formulaNullTreatment = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setText(String value)
    {
        m_text = value;
    }
}
