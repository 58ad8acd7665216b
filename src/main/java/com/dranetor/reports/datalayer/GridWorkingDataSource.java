package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;

/**
 * The grid working data source of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class GridWorkingDataSource extends WorkingDataSource
{
    public GridWorkingDataSource()
    {
    }

    public GridWorkingDataSource(IBDPDataSource bDPDataSource, IDFQuery dFQuery, GridContextDefinitionID gridContextDefinitionID)
    {
    }
}
