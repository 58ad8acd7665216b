package com.dranetor.reports.dataengine;

import com.dranetor.reports.formulas.FormulaContext;

/**
 * The data context of the report engine.
 */
public class DataContext implements FormulaContext
{
    public DataContext()
    {
    }

    public DataContext(RecurringRecord recurringRecord, ReportDataSource reportDataSource, Object objectValue, Object objectValue2)
    {
    }

    public int getCurrentRecordNumber()
    {
        return 0;
    }
}
