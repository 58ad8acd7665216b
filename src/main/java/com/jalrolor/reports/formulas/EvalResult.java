package com.jalrolor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * What the evaluation of a report formula gave: its value, or the error that stopped it.
 */
public class EvalResult {
    public static class EvalMode {
    }

    private final FormulaValue value;
    private final FormulaException2 error;

    EvalResult(FormulaValue value, FormulaException2 error) {
        this.value = value;
        this.error = error;
    }

    public FormulaValue getValue() {
        return this.value;
    }

    public FormulaException2 getError() {
        return this.error;
    }
}
