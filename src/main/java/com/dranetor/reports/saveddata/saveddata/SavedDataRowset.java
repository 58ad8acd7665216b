package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.dpom.processingplan.Context;

/**
 * The saved data rowset of the report engine.
 */
public class SavedDataRowset implements IRAContextualRowSet
{
    public SavedDataRowset()
    {
    }

    public SavedDataRowset(DataView dataView, Context context, SavedData savedData)
    {
    }
}
