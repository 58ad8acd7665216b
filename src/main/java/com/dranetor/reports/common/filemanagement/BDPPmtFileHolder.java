package com.dranetor.reports.common.filemanagement;

import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.dranetor.reports.saveddata.SavedDataException;

/**
 * A permanent file of the data engine, kept in a document's storage.
 */
public class BDPPmtFileHolder
{
    /**
     * The kinds of permanent files.
     */
    public enum BDPPmtFileType
    {
        ContentDefinition,
        DBRecords,
        DBSpilledRecords,
        DBBatchIndex,
        DBBurstValues,
        FormulaRecords,
        FormulaSpilledRecords,
        FormulaBatchIndex,
        FormulaBurstValues,
        ConstantFormulaRecords,
        RecordFilter,
        SortIndex,
        Totaller,
        ServerAggregates,
        SpilledServerAggregates;

    /** The id that the saved data stores for the kind: its place in this list. */
    public int getID()
    {
        return ordinal();
    }

    public static BDPPmtFileHolder.BDPPmtFileType valueOf(int value)
    {
        return values()[value];
    }
}

    public Object createOutputStream() throws SavedDataException
    {
        return null;
    }

    public DocumentInputStream createInputStream(long value)
    {
        return null;
    }

    public DataRandomAccessStorage getFile()
    {
        return null;
    }

    public BDPPmtFileHolder.BDPPmtFileType getFileType()
    {
        return null;
    }

    public Object getID()
    {
        return null;
    }
}
