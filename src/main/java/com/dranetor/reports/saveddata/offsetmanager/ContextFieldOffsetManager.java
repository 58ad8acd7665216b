package com.dranetor.reports.saveddata.offsetmanager;

import com.torvevia.reports.datainterface.fields.IField;
import java.util.Collection;

/**
 * The context field offset manager of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ContextFieldOffsetManager
{
    public FieldOffsetItem getRecurringFormulaOffsetItem(IField field)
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
