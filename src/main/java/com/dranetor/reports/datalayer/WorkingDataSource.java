package com.dranetor.reports.datalayer;

import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.dpom.RecordProcessingState;
import java.util.List;

/**
 * The working data source of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class WorkingDataSource
{
    private List<WorkingDataSource> dataSourcesSharingRowset;

    public int execute(ExecuteOptions executeOptions, int value)
    {
        return 0;
    }

    public boolean isFinished()
    {
        return false;
    }

    public void close()
    {
    }

    public RecordProcessingState recordProcessingState;

    public IDFQuery getQuery()
    {
        return null;
    }

    public void setDataSourcesSharingRowset(List<WorkingDataSource> list)
    {
        this.dataSourcesSharingRowset = list;
    }
}
