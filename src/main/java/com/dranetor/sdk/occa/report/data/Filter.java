package com.dranetor.sdk.occa.report.data;

/**
 * A record or group selection filter, given as the text of its formula.
 */
public class Filter implements IFilter
{

    private FormulaNullTreatment m_formulaNullTreatment = FormulaNullTreatment.asException;
    private String m_name;
    private String m_text;

    public void setFormulaNullTreatment(FormulaNullTreatment value)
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

    /**
     * The formula text of the filter; empty when it has none.
     */
    public String computeText()
    {
        return m_text == null ? "" : m_text;
    }
}
