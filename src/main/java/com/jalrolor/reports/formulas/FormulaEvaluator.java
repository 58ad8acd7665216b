package com.jalrolor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.jalrolor.reports.commands.FormatObject;

/**
 * Plain stand-in for the interpreter that evaluates a report's formulas, which is not here: it
 * evaluates nothing, so a formula has no result.
 */
public class FormulaEvaluator {
    public EvalResult evaluate(FormatObject formula, EvalContext evalContext, boolean pass, EvalResult.EvalMode evalMode) {
        return null;
    }

    public FormulaValue evaluate(FormatObject formula, EvalContext evalContext) throws FormulaException2 {
        return null;
    }
}
