/*
 * Implements IRecordProvider with no state: neither constructor keeps its arguments, dispose does
 * nothing, and every query method returns null, so callers get no row, metadata, report storage,
 * filter, sort-index, totaller-node or original-order provider.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;

/**
 * The record provider of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class RecordProvider implements IRecordProvider
{
    public RecordProvider()
    {
    }

    /**
     * The data view, saved data and options passed here are not stored, so nothing later depends
     * on them.
     */
    public RecordProvider(DataView dataView, SavedData savedData, IRecordProvider.RecordProviderOptions recordProviderOptions)
    {
    }

    public void dispose()
    {
    }

    public IRecordProvider.IDataFilterProvider getDataFilterProvider()
    {
        return null;
    }

    public IRecordProvider.RecordProviderInfo getMetaInfo()
    {
        return null;
    }

    public IRecordProvider.IOriginalOrderGroupsViewProvider getOriginalOrderGroupsViewProvider()
    {
        return null;
    }

    public DirectoryEntry getReportStorage()
    {
        return null;
    }

    public IRow getRow()
    {
        return null;
    }

    public IRecordProvider.ISortIndexProvider getSortIndexProvider()
    {
        return null;
    }

    public IRecordProvider.ITotallerNodeProvider getTotallerNodeProvider()
    {
        return null;
    }

    /**
     * Returns null for any batch number and either value of databaseBatch.
     */
    public byte[] grabBatchBuffer(int batchNumber, boolean databaseBatch)
    {
        return null;
    }

    /**
     * Returns null whatever data view, totaller info or shared provider is passed; no totaller
     * adapter is built.
     */
    public ITotaller getTotallerAdapter(DataView dataView, TotallerInfo totallerInfo, SharedObject<IRecordProvider> recordProvider)
    {
        return null;
    }
}
