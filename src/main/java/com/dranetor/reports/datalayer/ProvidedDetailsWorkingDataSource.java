package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datainterface.dataset.IRowSet;

/**
 * Passes the rows of a row set that the caller provides to the saved data.
 */
public class ProvidedDetailsWorkingDataSource extends WorkingDataSource
{
    private final IRowSet rowSet;

    public ProvidedDetailsWorkingDataSource(IBDPDataSource bDPDataSource, IRowSet rowSet)
    {
        super(bDPDataSource);
        this.rowSet = rowSet;
    }

    protected IRowSet openRowSet()
    {
        return this.rowSet;
    }
}
