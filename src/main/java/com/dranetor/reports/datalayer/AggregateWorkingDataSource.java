package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.dranetor.reports.common.LogonFailureException;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.IDFQuery;

/**
 * Reads the rows of the query combined for the sources that share its rows, and passes them on
 * to those sources; it keeps none of them itself.
 */
public class AggregateWorkingDataSource extends WorkingDataSource
{
    private final IDFQuery query;

    public AggregateWorkingDataSource(IBDPDataSource bDPDataSource, IDFQuery dFQuery, int value)
    {
        super(bDPDataSource);
        this.query = dFQuery;
    }

    protected IRowSet openRowSet() throws LogonFailureException
    {
        return this.query == null ? null : this.query.execute().getRows();
    }

    @Override
    protected int processRow(com.torvevia.reports.datainterface.dataset.IRow row, int recordNumber)
    {
        return recordNumber;
    }

    @Override
    public IDFQuery getQuery()
    {
        return this.query;
    }
}
