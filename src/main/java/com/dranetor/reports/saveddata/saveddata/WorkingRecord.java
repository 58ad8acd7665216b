package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaState;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The record that a data view works on: a row of the saved data, the values of the recurring
 * formulas for it, and the record of constant values. A formula field gives its value for the
 * record, a field that the constant record holds gives the constant, and every other field the
 * row's value. It is also the context that the formulas evaluated for the record read their
 * operands from.
 */
public class WorkingRecord implements IRow, FormulaContext
{
    private IRow row;

    private ConstantRecord constantValues;

    private final Map<FormulaFieldBase, CrystalValue> formulaValues = new HashMap<FormulaFieldBase, CrystalValue>();

    private FormulaState formulaState;

    private ContextProcessingOptions contextProcessingOptions;

    public WorkingRecord()
    {
    }

    public WorkingRecord(IRow row, ContextProcessingOptions contextProcessingOptions, FormulaState formulaState)
    {
        this.row = row;
        this.contextProcessingOptions = contextProcessingOptions;
        this.formulaState = formulaState;
    }

    public void setFormulaValue(FormulaFieldBase formulaFieldBase, CrystalValue formulaValue)
    {
        this.formulaValues.put(formulaFieldBase, formulaValue);
    }

    public void setConstantValues(ConstantRecord constantRecord)
    {
        this.constantValues = constantRecord;
    }

    /** Moves to another row; the formula values of the last one are dropped. */
    public void updateRecord(IRow row)
    {
        this.row = row;
        this.formulaValues.clear();
    }

    public CrystalValue getValue(IField field) throws FieldFetchException
    {
        if (field instanceof FormulaFieldBase && this.formulaValues.containsKey(field))
        {
            return this.formulaValues.get(field);
        }
        if (this.constantValues != null && this.constantValues.holds(field))
        {
            return this.constantValues.getValue(field);
        }
        return this.row == null ? null : this.row.getValue(field);
    }

    public Locale getLocale()
    {
        return this.contextProcessingOptions == null ? null : this.contextProcessingOptions.getLocale();
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return this.contextProcessingOptions == null ? null : this.contextProcessingOptions.getStringComparisonMethod();
    }

    public FormulaValue getCurValue(OperandField operandField) throws FormulaClientException
    {
        return (FormulaValue) fetchCurValue(this, operandField);
    }

    public boolean isCurValueNull(OperandField operandField) throws FormulaClientException
    {
        return fetchCurValue(this, operandField) == null;
    }

    /**
     * The value of a formula's operand in a record: the operand must be a field of the record.
     */
    static CrystalValue fetchCurValue(IRow record, OperandField operandField) throws FormulaClientException
    {
        if (!(operandField instanceof IField))
        {
            throw new FormulaClientException("JRC00003525", null, SavedDataResources.getFactory(), "OperandFieldIsNotField", operandField);
        }
        try
        {
            return record.getValue((IField) operandField);
        }
        catch (FieldFetchException e)
        {
            throw new FormulaClientException(null, e);
        }
    }
}
