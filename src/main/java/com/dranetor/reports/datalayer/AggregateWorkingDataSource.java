package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datamodel.IDFQuery;

/**
 * The aggregate working data source of the report engine.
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
