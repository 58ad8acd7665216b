package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public class EvaluationContext
{
    public CrystalValue evaluate(FormulaField3 formulaField3)
    {
        return null;
    }

    public Object getFieldValue(FormulaField3 formulaField3)
    {
        return null;
    }
}
