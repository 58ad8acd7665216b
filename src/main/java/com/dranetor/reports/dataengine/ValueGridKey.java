package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The value grid key of the report engine.
 */
public class ValueGridKey
{
    public ValueGridKey()
    {
    }

    public static boolean CanCalculateInFirstPass(ReportObject reportObject)
    {
        return false;
    }

    public ReportObject getReportObject()
    {
        return null;
    }

    public IDataSource getDataSource()
    {
        return null;
    }

    public ValueGridKey(ReportObject reportObject, int value, ReportDataSource reportDataSource)
    {
    }

    public ValueGridKey(ReportObject reportObject, int value, IDataSource dataSource)
    {
    }

    public int getAbsoluteRecordN()
    {
        return 0;
    }

    public boolean canUseRootDataSource()
    {
        return false;
    }
}
