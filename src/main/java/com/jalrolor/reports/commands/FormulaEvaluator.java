/*
 * Contract for evaluating a formula field to a value, which fails with EvaluationException.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public interface FormulaEvaluator
{
    CrystalValue evaluate(final FormulaField3 formulaField) throws EvaluationException;
}
