package com.jalrolor.reports.C;

import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.grouping.FormulaFieldEvaluator;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public interface V12SelfEvaluatingField {
    CrystalValue evaluate(FormulaFieldEvaluator formulaFieldEvaluator) throws y;
}
