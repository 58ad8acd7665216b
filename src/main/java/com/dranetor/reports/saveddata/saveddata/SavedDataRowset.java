package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.dpom.processingplan.Context;

/**
 * The saved data rowset of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
