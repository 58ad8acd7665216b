package com.jalrolor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.jalrolor.reports.commands.FormulaField3;

/**
 * What a report formula is evaluated in: the values of the fields it reads.
 */
public interface EvalContext {
    /**
     * The field's value; null where it has none.
     */
    default FormulaValue getFieldValue(FormulaField3 field) {
        return null;
    }
}
