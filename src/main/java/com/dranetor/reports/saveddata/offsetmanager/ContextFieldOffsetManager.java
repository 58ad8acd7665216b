package com.dranetor.reports.saveddata.offsetmanager;

import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import java.util.Collection;

/**
 * The context field offset manager of the report engine.
 */
public class ContextFieldOffsetManager
{
    public FieldOffsetItem getRecurringFormulaOffsetItem(IField field)
    {
        return null;
    }

    public FieldOffsetItem getRecurringFormulaOffsetItem(FormulaFieldBase formulaFieldBase)
    {
        return null;
    }

    public int getRecurringFormulaRecordLength()
    {
        return 0;
    }

    public Collection<FieldOffsetItem> getRecurringFormulaOffsets()
    {
        return null;
    }
}
