package com.dranetor.reports.valuegrid;

import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.common.StringComparisonMethod;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.util.Locale;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.OperandField;

/**
 * The formula context that fetches field values from a value grid.
 */
public class ValueGridFetchFieldValues implements FormulaContext
{
    GlobalFormulaState globalFormulaState;
    Locale locale;
    StringComparisonMethod stringComparisonMethod;

    public GlobalFormulaState getGlobalFormulaState()
    {
        return this.globalFormulaState;
    }

    /**
     * The state of the global formula variables that the fetching starts from.
     */
    public void setInitFormulaState(GlobalFormulaState initFormulaState)
    {
        this.globalFormulaState = initFormulaState;
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return this.stringComparisonMethod;
    }

    public long getRowColPathIndexOf(FormulaValue[] actualArguments, boolean flag)
    {
        // TODO: behaviour
        return 0L;
    }

    public FormulaValue getCurValue(OperandField field)
    {
        // TODO: behaviour
        return null;
    }

    public boolean isCurValueNull(OperandField field)
    {
        // TODO: behaviour
        return false;
    }
}
