package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datamodel.IDFQuery;

/**
 * The aggregate working data source of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class AggregateWorkingDataSource extends WorkingDataSource
{
    public AggregateWorkingDataSource()
    {
    }

    public AggregateWorkingDataSource(IBDPDataSource bDPDataSource, IDFQuery dFQuery, int value)
    {
    }
}
