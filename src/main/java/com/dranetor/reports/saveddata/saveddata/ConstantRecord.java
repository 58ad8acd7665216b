package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.OperandField;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.io.IOException;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.TimeValue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The values that stay the same for every record of a context: the constant value fields (the
 * print and data dates and times among them) and the values of the formulas that are evaluated
 * once. Storing them with the saved data is the saved-data engine's work, which is not here:
 * store and load are plain stand-ins. The constant formulas are evaluated with the record as
 * their context.
 */
public class ConstantRecord implements IRow, FormulaContext
{
    private List<ConstantValueField> constantValueFields = new ArrayList<ConstantValueField>();

    private final Map<FormulaFieldBase, CrystalValue> constantFormulaValues = new HashMap<FormulaFieldBase, CrystalValue>();

    private GlobalFormulaState globalFormulaState;

    private ContextProcessingOptions contextProcessingOptions;

    public ConstantRecord()
    {
    }

    public ConstantRecord(ContextProcessingOptions contextProcessingOptions, List<ConstantValueField> constantValueFields, GlobalFormulaState globalFormulaState)
    {
        this.contextProcessingOptions = contextProcessingOptions;
        setConstantValueFields(constantValueFields);
        this.globalFormulaState = globalFormulaState;
    }

    /** The print date and time, null when the record has none. */
    public DateTimeValue getDateTime()
    {
        CrystalValue date = findConstant(ConstantValueField.printDateField);
        CrystalValue time = findConstant(ConstantValueField.printTimeField);
        if (!(date instanceof DateValue) || !(time instanceof TimeValue))
        {
            return null;
        }
        return DateTimeValue.fromDateAndTimeValues((DateValue) date, (TimeValue) time);
    }

    private CrystalValue findConstant(ConstantValueField kind)
    {
        for (ConstantValueField field : this.constantValueFields)
        {
            if (kind.getFullName().equals(field.getFullName()))
            {
                return field.getValue();
            }
        }
        return null;
    }

    public void dispose()
    {
        this.constantValueFields = new ArrayList<ConstantValueField>();
        this.constantFormulaValues.clear();
    }

    public void setConstantValueFields(List<ConstantValueField> list)
    {
        this.constantValueFields = list == null ? new ArrayList<ConstantValueField>() : list;
    }

    public void setConstantFormulaValue(FormulaFieldBase formulaFieldBase, CrystalValue crystalValue)
    {
        this.constantFormulaValues.put(formulaFieldBase, crystalValue);
    }

    /**
     * Whether the record answers for the field: a constant field of the report, such as a
     * parameter, is read here by its name (an optional parameter without a value, which the plan
     * leaves out, reads null), never from the rows.
     */
    boolean holds(IField field)
    {
        return field.isConstantField() || this.constantFormulaValues.containsKey(field) || this.constantValueFields.contains(field);
    }

    public void store(BDPPmtFileHolder bDPPmtFileHolder, ReportArchive reportArchive, ContextDefinition contextDefinition) throws IOException, com.dranetor.reports.common.archive.ArchiveException
    {
    }

    public void load(BDPPmtFileHolder bDPPmtFileHolder, RecordReader recordReader, ContextDefinition contextDefinition) throws CrystalException
    {
    }

    /** The constant's value; null for a field that is not a constant of the record. */
    public CrystalValue getValue(IField field) throws FieldFetchException
    {
        if (this.constantFormulaValues.containsKey(field))
        {
            return this.constantFormulaValues.get(field);
        }
        int index = this.constantValueFields.indexOf(field);
        for (int i = 0; index < 0 && i < this.constantValueFields.size(); i++)
        {
            // A field of the report, such as the PrintDate special field or a parameter, reads the
            // constant of its name.
            if (this.constantValueFields.get(i).getFullName().equalsIgnoreCase(field.getFullName()))
            {
                index = i;
            }
        }
        return index < 0 ? null : this.constantValueFields.get(index).getValue();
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
        return (FormulaValue) WorkingRecord.fetchCurValue(this, operandField);
    }

    public boolean isCurValueNull(OperandField operandField) throws FormulaClientException
    {
        return WorkingRecord.fetchCurValue(this, operandField) == null;
    }
}
