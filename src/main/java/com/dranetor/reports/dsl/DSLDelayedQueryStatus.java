package com.dranetor.reports.dsl;

import com.sap.sl.dataprovider.DataProvider;
import com.torvevia.reports.datamodel.QueryStatus;

/**
 * The dsldelayed query status of the report engine.
 */
public class DSLDelayedQueryStatus extends QueryStatus
{
    public DSLDelayedQueryStatus()
    {
    }

    public DSLDelayedQueryStatus(DataProvider dataProvider)
    {
    }
}
