package com.dranetor.reports.dsl;

import com.sap.sl.dataprovider.DataProvider;
import com.torvevia.reports.datamodel.QueryStatus;

/**
 * The status of a DSL query whose rows the data provider fetches as they are read: the query is
 * run by the data provider the status keeps.
 */
public class DSLDelayedQueryStatus extends QueryStatus
{
    private final DataProvider dataProvider;

    public DSLDelayedQueryStatus(DataProvider dataProvider)
    {
        this.dataProvider = dataProvider;
    }
}
