package com.dranetor.sdk.occa.report.data;

public class DataConditionFormula implements IDataConditionFormula
{

    private Object m_formulaNullTreatment;
    private String m_text;

    public void setFormulaNullTreatment(Object value)
    {
        m_formulaNullTreatment = value;
    }

    public void setText(String value)
    {
        m_text = value;
    }
}
