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
import com.dranetor.reports.common.records.RecordReader;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;

/**
 * Creates, loads and saves totallers.
 */
public class TotallerFactory
{
    public static ITotaller NewTotaller(TotallerInfo rti, boolean flag, IRequestMoreRecords callback, IFetchGroupName fetchGroupName, IHierarchyProvider hierarchyProvider, IFetchAggregateValue aggregateStore)
    {
        return new Totaller(rti, flag, fetchGroupName, hierarchyProvider, aggregateStore);
    }

    /**
     * A new, empty totaller like the given one, for other totaller info.
     */
    public static ITotaller NewTotaller(ITotaller totaller, TotallerInfo ti)
    {
        Totaller model = (Totaller) totaller;
        return new Totaller(ti, model.isPresortedData(), model.getFetchGroupName(), model.getHierarchyProvider(), null);
    }

    /**
     * Plain stand-in: spilling a totaller's groups to temporary files is the work of the saved
     * data engine, which is not part of this tree; the totaller stays in memory as it is.
     */
    public static ITotaller ConvertToSpilledTotaller(ITotaller totaller, TempFileManager2 tempFileMgr, IWorkerProgress progressListener)
    {
        return totaller;
    }

    /**
     * Plain stand-in: the saved data engine that writes a totaller's groups into a report
     * archive is not part of this tree; nothing is written and the totaller is kept as it is.
     */
    public static ITotaller SaveIn(ITotaller totaller, TempFileManager2 tempFileMgr, BDPPmtFileHolder pmtFileHolder, ReportArchive archive, IWorkerProgress progressListener)
    {
        return totaller;
    }

    /**
     * Plain stand-in: reading the groups of a saved totaller from a report archive is the work of
     * the saved data engine, which is not part of this tree; the totaller returned holds no
     * groups and the archive is not read.
     */
    public static ITotaller Load(TotallerInfo totallerInfo, IFetchGroupName fetchGroupName, TempFileManager2 tempFileMgr, BDPPmtFileHolder pmtFileHolder, RecordReader reader, IWorkerProgress progressListener)
    {
        return new SpilledTotaller(totallerInfo, fetchGroupName);
    }

    /**
     * An empty totaller that the loader of external saved data fills.
     */
    public static IExternalSavedDataInfo.IExternalTotaller NewTotallerForLoading(TotallerInfo totallerInfo, IFetchGroupName fetchGroupName, TempFileManager2 tempFileMgr, IWorkerProgress progressListener)
    {
        return new SpilledTotaller(totallerInfo, fetchGroupName);
    }

    /**
     * Plain stand-in, as Load: the groups that the node provider of external data offers are
     * read by the saved data engine; the totaller returned holds none.
     */
    public static SpilledTotaller NewTotallerFromExternalData(TotallerInfo totallerInfo, IFetchGroupName fetchGroupName, TempFileManager2 tempFileMgr, IRecordProvider.ITotallerNodeProvider totallerNodeProvider, IWorkerProgress progressListener)
    {
        return new SpilledTotaller(totallerInfo, fetchGroupName);
    }
}
