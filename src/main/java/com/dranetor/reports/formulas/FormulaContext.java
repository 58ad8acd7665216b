package com.dranetor.reports.formulas;

import com.dranetor.reports.common.StringComparisonMethod;
import java.util.Locale;
import com.dranetor.reports.common.value.FormulaValue;

/**
 * Supplies the current values of the operands that a formula reads.
 */
public interface FormulaContext
{
    Locale getLocale();

    StringComparisonMethod getStringComparisonMethod();

    FormulaValue getCurValue(OperandField operandField) throws FormulaClientException;

    boolean isCurValueNull(OperandField operandField) throws FormulaClientException;
}
