package com.dranetor.reports.saveddata.offsetmanager;

import com.dranetor.reports.common.BitVector;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where each recurring formula of a context lies in its formula records: a bit vector of one
 * null flag per formula, then the formulas in the order given.
 */
public class ContextFieldOffsetManager
{
    private final Map<FieldKey, FieldOffsetItem> recurringFormulaOffsets = new LinkedHashMap<FieldKey, FieldOffsetItem>();

    private final int recurringFormulaRecordLength;

    public ContextFieldOffsetManager(Collection<FormulaFieldBase> recurringFormulaFields)
    {
        int fieldN = 0;
        int offset = recurringFormulaFields.isEmpty() ? 0 : BitVector.BitVectorSize(recurringFormulaFields.size());
        for (FormulaFieldBase field : recurringFormulaFields)
        {
            FieldOffsetItem item = new FieldOffsetItem(field, offset, fieldN++);
            this.recurringFormulaOffsets.put(field.getFieldKey(), item);
            offset += item.getLengthInRecord();
        }
        this.recurringFormulaRecordLength = offset;
    }

    public FieldOffsetItem getRecurringFormulaOffsetItem(IField field)
    {
        return this.recurringFormulaOffsets.get(field.getFieldKey());
    }

    public int getRecurringFormulaRecordLength()
    {
        return this.recurringFormulaRecordLength;
    }

    public Collection<FieldOffsetItem> getRecurringFormulaOffsets()
    {
        return this.recurringFormulaOffsets.values();
    }

    /** The offsets of the recurring formulas by their field keys. */
    public Map<FieldKey, FieldOffsetItem> getRecurringFormulaOffsetMap()
    {
        return this.recurringFormulaOffsets;
    }
}
