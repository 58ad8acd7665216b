package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaState;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;

/**
 * The working record of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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

    public CrystalValue getValue(IField field) throws FieldFetchException
    {
        return null;
    }
}
