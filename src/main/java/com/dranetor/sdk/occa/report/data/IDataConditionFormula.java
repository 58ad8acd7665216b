package com.dranetor.sdk.occa.report.data;

public interface IDataConditionFormula
{

    public void setFormulaNullTreatment(Object value);

    public void setText(String value);
}
