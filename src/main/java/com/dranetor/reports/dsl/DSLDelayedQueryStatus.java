package com.dranetor.reports.dsl;

import com.sap.sl.dataprovider.DataProvider;
import com.torvevia.reports.datamodel.QueryStatus;

/**
 * The dsldelayed query status of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
