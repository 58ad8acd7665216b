package com.dranetor.sdk.occa.report.definition;

public interface IConditionFormula
{

    public Object clone(boolean arg0);

    public void copyTo(IConditionFormula arg0, boolean arg1);

    public Object getFormulaNullTreatment();

    public int getSyntax();

    public String getText();

    public void setFormulaNullTreatment(Object value);

    public void setText(String value);
}
