/*
 * A formula context that reports every field as null and returns no value for it. Its locale and
 * string comparison method come from fields that the class never sets itself, so both are null
 * until code in the package assigns them.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.common.StringComparisonMethod;
import java.util.Locale;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.OperandField;

/**
 * A report formula context without any values.
 */
public class NullReportFormulaContext implements FormulaContext
{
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

    public FormulaValue getCurValue(OperandField field)
    {
        return null;
    }

    public boolean isCurValueNull(OperandField field)
    {
        return true;
    }
}
