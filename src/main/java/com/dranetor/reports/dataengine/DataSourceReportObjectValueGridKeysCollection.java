package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The data source report object value grid keys collection of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataSourceReportObjectValueGridKeysCollection
{
    public void add(ValueGridKey valueGridKey)
    {
    }

    public void remove(ValueGridKey valueGridKey)
    {
    }

    public boolean contains(IDataSource dataSource, ReportObject reportObject)
    {
        return false;
    }

    public void clear()
    {
    }
}
