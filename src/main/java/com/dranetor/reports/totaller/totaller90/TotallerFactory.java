package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.IRequestMoreRecords;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.summaries.SummaryManager;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.dranetor.reports.common.archive.ArchiveException;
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
    /** The record that holds a saved totaller. */
    private static final int TOTALLER_RECORD = 3620;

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
     * Writes the totaller's groups into the archive: for the report and, below it, each group in
     * order, its records' count and first record numbers, the values its summaries hold and its
     * groups, each with its condition value. The totaller stays in memory as it is and is returned.
     */
    public static ITotaller SaveIn(ITotaller totaller, TempFileManager2 tempFileMgr, BDPPmtFileHolder pmtFileHolder, ReportArchive archive, IWorkerProgress progressListener) throws ArchiveException
    {
        archive.startBlock(TOTALLER_RECORD, 3072, 4);
        storeSubtotaller(((Totaller) totaller).getReportSubtotaller(), archive);
        archive.endBlock();
        return totaller;
    }

    private static void storeSubtotaller(Subtotaller subtotaller, ReportArchive archive) throws ArchiveException
    {
        archive.storeInt32(subtotaller.getNRecords());
        archive.storeInt32(subtotaller.firstRecordN);
        archive.storeInt32(subtotaller.printTimeRecordN);
        subtotaller.getSummaryManager().storeSummaries(subtotaller, archive);
        archive.storeInt32(subtotaller.getNChildren());
        for (int i = 0; i < subtotaller.getNChildren(); i++)
        {
            SummaryManager.storeValue(subtotaller.getNthChild(i).fetchGroupConditionValue(), archive);
            storeSubtotaller(subtotaller.getNthChild(i), archive);
        }
    }

    /**
     * A totaller with the groups and summaries that SaveIn wrote into the archive, for the
     * totaller info of the same groups and summaries.
     */
    public static ITotaller Load(TotallerInfo totallerInfo, IFetchGroupName fetchGroupName, TempFileManager2 tempFileMgr, BDPPmtFileHolder pmtFileHolder, RecordReader reader, IWorkerProgress progressListener) throws ArchiveException, TotallerException
    {
        SpilledTotaller totaller = new SpilledTotaller(totallerInfo, fetchGroupName);
        reader.startBlock(TOTALLER_RECORD, 3072, TOTALLER_RECORD);
        loadSubtotaller(totaller.getReportSubtotaller(), reader);
        reader.endBlock();
        return totaller;
    }

    private static void loadSubtotaller(Subtotaller subtotaller, RecordReader reader) throws ArchiveException, TotallerException
    {
        subtotaller.setNRecords(reader.loadInt32());
        subtotaller.setFirstRecordN(reader.loadInt32());
        subtotaller.setPrintTimeRecordN(reader.loadInt32());
        subtotaller.getSummaryManager().loadSummaries(subtotaller, reader);
        int nChildren = reader.loadInt32();
        for (int i = 0; i < nChildren; i++)
        {
            CrystalValue value = SummaryManager.loadValue(reader);
            loadSubtotaller(subtotaller.getInnerSubgroupNode().addGroupSubtotaller(value), reader);
        }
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
