package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.IRequestMoreRecords;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.ReportArchive;

/**
 * Creates, loads and saves totallers.
 */
public class TotallerFactory
{
    public static ITotaller NewTotaller(TotallerInfo rti, boolean flag, IRequestMoreRecords callback, IFetchGroupName fetchGroupName, IHierarchyProvider hierarchyProvider, IFetchAggregateValue aggregateStore)
    {
        // TODO: behaviour
        return null;
    }

    public static ITotaller NewTotaller(ITotaller totaller, TotallerInfo ti)
    {
        // TODO: behaviour
        return null;
    }

    public static ITotaller ConvertToSpilledTotaller(ITotaller totaller, TempFileManager2 tempFileMgr, IWorkerProgress progressListener)
    {
        // TODO: behaviour
        return null;
    }

    public static ITotaller SaveIn(ITotaller totaller, TempFileManager2 tempFileMgr, BDPPmtFileHolder pmtFileHolder, ReportArchive archive, IWorkerProgress progressListener)
    {
        // TODO: behaviour
        return null;
    }
}
