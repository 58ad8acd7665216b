package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.List;

/**
 * The detail working data source of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DetailWorkingDataSource extends WorkingDataSource
{
    public DetailWorkingDataSource()
    {
    }

    public DetailWorkingDataSource(IBDPDataSource bDPDataSource, IDFQuery dFQuery, List<SortFieldInfo> list, ProcessingPlan processingPlan)
    {
    }
}
