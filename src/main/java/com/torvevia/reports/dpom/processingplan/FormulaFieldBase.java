package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.saveddata.saveddata.ConstantRecord;
import com.dranetor.reports.saveddata.saveddata.WorkingRecord;
import com.torvevia.reports.datainterface.fields.IFormulaField;
import com.dranetor.reports.common.EvaluationType;

public class FormulaFieldBase extends Field implements IFormulaField
{
    public EvaluationType getEvaluationType() { return null; }
    public String getFieldKey() { return null; }
    public String getFormulaForm() { return null; }
    public String getName() { return null; }
    public String getText() { return null; }
    public boolean isConstantField() { }
    public void isRecurringField() { }
    public FormulaValue evaluate(ConstantRecord constantRecord) { return null; }
    public FormulaValue evaluate(WorkingRecord workingRecord) { return null; }
    public boolean evaluateToBoolean(WorkingRecord workingRecord) { return false; }
}
