package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.A.DataSourceArchiveWriter;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.encapsulation.DebugInformation;

/**
 * The group tree encapsulator of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class GroupTreeEncapsulator
{
    public static Object encapsulate(ReportDataSource reportDataSource, DataSourceArchiveWriter archive, GroupPath groupPath, int groupRecordNumberFrom, int groupRecordNumberTo, int[] recurringOffsets, DebugInformation debugInformation)
    {
        return null;
    }
}
