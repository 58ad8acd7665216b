package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * Something a formula function argument refers to: it yields a formula value of a known formula value type.
 */
public interface FormulaValueReference
{
    FormulaValue getFormulaValue();

    FormulaValueType getFormulaValueType();
}
