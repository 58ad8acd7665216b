package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.OperandField;
import java.util.Locale;

/**
 * The data context of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataContext implements FormulaContext
{
    public DataContext()
    {
    }

    public DataContext(RecurringRecord recurringRecord, ReportDataSource reportDataSource, Object objectValue, Object objectValue2)
    {
    }

    public int getCurrentRecordNumber() throws CrystalException
    {
        return 0;
    }

    public Locale getLocale()
    {
        return null;
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return null;
    }

    public FormulaValue getCurValue(OperandField operandField) throws FormulaClientException
    {
        return null;
    }

    public boolean isCurValueNull(OperandField operandField) throws FormulaClientException
    {
        return false;
    }
}
