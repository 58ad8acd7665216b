package com.dranetor.sdk.occa.report.data;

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
}
