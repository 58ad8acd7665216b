package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaState;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;

/**
 * The working record of the report engine.
 */
public class WorkingRecord implements IRow
{
    private ConstantRecord constantValues;

    public WorkingRecord()
    {
    }

    public void setFormulaValue(FormulaFieldBase formulaFieldBase, FormulaValue formulaValue) throws FormulaException
    {
    }

    public void setConstantValues(ConstantRecord constantRecord)
    {
        this.constantValues = constantRecord;
    }

    public void updateRecord(IRow row)
    {
    }

    public WorkingRecord(IRow row, ContextProcessingOptions contextProcessingOptions, FormulaState formulaState)
    {
    }
}
