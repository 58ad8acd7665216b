package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The value grid key of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
