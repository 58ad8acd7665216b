package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.EvaluationType;

public class FormulaFieldBase
{
    public EvaluationType getEvaluationType() { return null; }
    public String getFieldKey() { return null; }
    public String getFormulaForm() { return null; }
    public String getName() { return null; }
    public String getText() { return null; }
    public boolean isConstantField() { }
    public void isRecurringField() { }
}
