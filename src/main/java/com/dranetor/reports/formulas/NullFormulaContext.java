package com.dranetor.reports.formulas;

import com.dranetor.reports.common.StringComparisonMethod;
import java.util.Locale;
import com.dranetor.reports.common.value.FormulaValue;

/**
 * A formula context without any values.
 */
public final class NullFormulaContext implements FormulaContext
{
    static final NullFormulaContext instance = new NullFormulaContext();
    Locale locale;
    StringComparisonMethod stringComparisonMethod;

    public Locale getLocale()
    {
        return this.locale;
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return this.stringComparisonMethod;
    }

    /**
     * The null context knows no field values: every operand is null.
     */
    public FormulaValue getCurValue(OperandField field)
    {
        return null;
    }

    public boolean isCurValueNull(OperandField field)
    {
        return true;
    }
}
