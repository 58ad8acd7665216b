package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.A.V;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.encapsulation.DebugInformation;

/**
 * The group tree encapsulator of the report engine.
 */
public class GroupTreeEncapsulator
{
    public static Object encapsulate(ReportDataSource reportDataSource, V v, GroupPath groupPath, int value, int value2, int[] ints, DebugInformation debugInformation)
    {
        return null;
    }
}
