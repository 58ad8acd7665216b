package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;

public class ConditionFormula implements IConditionFormula
{

    private Object m_formulaNullTreatment;
    private int m_syntax;
    private String m_text;

    public Object getFormulaNullTreatment()
    {
        return m_formulaNullTreatment;
    }

    public int getSyntax()
    {
        return m_syntax;
    }

    public String getText()
    {
        return m_text;
    }

    public void setFormulaNullTreatment(Object value)
    {
        m_formulaNullTreatment = value;
    }

    public void setText(String value)
    {
        m_text = value;
    }

    public Object clone(boolean deepCopy)
    {
        return (Object) CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(IConditionFormula dest, boolean deepCopy)
    {
        CloneUtil.copyFields(this, dest, deepCopy);
    }
}
