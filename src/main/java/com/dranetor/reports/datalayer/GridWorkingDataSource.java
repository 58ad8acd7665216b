package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;

/**
 * The grid working data source of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it reads no rows.
 */
public class GridWorkingDataSource extends WorkingDataSource
{
    private final IDFQuery query;

    public GridWorkingDataSource(IBDPDataSource bDPDataSource, IDFQuery dFQuery, GridContextDefinitionID gridContextDefinitionID)
    {
        super(bDPDataSource);
        this.query = dFQuery;
    }

    protected IRowSet openRowSet()
    {
        return null;
    }

    @Override
    protected int processRow(IRow row, int recordNumber)
    {
        return recordNumber;
    }

    @Override
    public IDFQuery getQuery()
    {
        return this.query;
    }
}
