/*
 * Evaluates formula fields and condition formulas: a field's value as a CrystalValue or a plain
 * object, and a condition as a boolean, each of which may throw EvaluationException.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.reportdefinition.ConditionFormula;

public class EvaluationContext
{
    public CrystalValue evaluate(FormulaField3 formulaField3) throws EvaluationException
    {
        return null;
    }

    public Object getFieldValue(FormulaField3 formulaField3) throws EvaluationException
    {
        return null;
    }

    public boolean evaluateBoolean(ConditionFormula conditionFormula, boolean flag) throws EvaluationException
    {
        return false;
    }
}
