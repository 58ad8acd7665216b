package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datainterface.dataset.IRowSet;

/**
 * The provided details working data source of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ProvidedDetailsWorkingDataSource extends WorkingDataSource
{
    public ProvidedDetailsWorkingDataSource()
    {
    }

    public ProvidedDetailsWorkingDataSource(IBDPDataSource bDPDataSource, IRowSet rowSet)
    {
    }
}
