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
    /**
     * Strings compare exactly, and change case by the rules of the formula language's locale.
     */
    Locale locale = FormulaParser.formulaLanguageLocale;
    StringComparisonMethod stringComparisonMethod = StringComparisonMethod.caseSensitive;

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
