package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import java.io.IOException;
import java.util.List;

/**
 * The on demand batch info of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class OnDemandBatchInfo
{
    public FieldOffsetItem[] getSpillableFieldOffsets() throws IOException
    {
        return null;
    }

    public IRARowSet getRARowSet()
    {
        return null;
    }

    public List<FieldOffsetItem> getOffsetItems()
    {
        return null;
    }
}
