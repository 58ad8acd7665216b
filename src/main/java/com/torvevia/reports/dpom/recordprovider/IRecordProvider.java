/*
 * Declares the contract of a record provider: a source of records that describes itself through
 * getMetaInfo, hands out helper objects for filtering, original-order groups, sort indexes and
 * totaller nodes, and gives raw batch buffers and a totaller adapter. RecordProviderInfo is a
 * plain holder of public mutable fields that a provider fills in. RecordProviderOptions keeps its
 * constructor arguments and adds a few public result fields. BatchInfo and FieldOffsetItem reuse
 * the saved-data layout types under this interface's name, so batches and field offsets are
 * described the same way as for externally saved data.
 */
package com.torvevia.reports.dpom.recordprovider;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.value.DateTimeValue;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.processingplan.TriggeredAlertInfo;
import java.util.List;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.saveddata.saveddata.DataView;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

public interface IRecordProvider
{
    /**
     * One batch of the records that the provider gives.
     */
    public class BatchInfo extends IExternalSavedDataInfo.BatchInfo
    {
    }

    /**
     * Where a field sits in the records that the provider gives.
     */
    public class FieldOffsetItem extends IExternalSavedDataInfo.FieldOffsetItem
    {
        /**
         * Passes the field, its number in the record, and its offset and length in the record
         * unchanged to the saved-data item.
         */
        public FieldOffsetItem(IField fieldDefinition, int fieldNInRecord, int offsetInRecord, int lengthInRecord)
        {
            super(fieldDefinition, fieldNInRecord, offsetInRecord, lengthInRecord);
        }
    }
    /**
     * Handed out by getDataFilterProvider; its contract is only these two boolean calls.
     */
    public interface IDataFilterProvider
    {
        boolean isInFilter();
        boolean next();
    }
    public interface IOriginalOrderGroupsViewProvider
    {
        int getGroupIndex(int value);
        boolean next();
    }
    public interface IRecordTranslator
    {
    }
    /**
     * Handed out by getSortIndexProvider; it maps an int to an absolute record number, reports a
     * size and has a dispose of its own.
     */
    public interface ISortIndexProvider
    {
        void dispose();
        int getAbsoluteRecordNumber(int value);
        int size();
    }
    public interface ITotallerNodeProvider
    {
    }
    /**
     * What the provider tells about its records: their batches and layout, whether they are
     * sorted or filtered already, and the data's date, time zone and locales.
     */
    public class RecordProviderInfo
    {
        /**
         * Every field starts as null, false or 0, so a reader sees those defaults for anything the
         * provider leaves unset.
         */
        public List<IRecordProvider.BatchInfo> batchInfos = null;
        public boolean blRecordFiltered = false;
        public boolean blRecordSorted = false;
        public DateTimeValue dataDateTime = null;
        public String dataTimeZoneString = null;
        public IRecordProvider.FieldOffsetItem[] dbFieldOffsets = null;
        public int dbRecordLength = 0;
        public boolean forceRegeneration = false;
        public IRecordProvider.FieldOffsetItem[] formulaFieldOffsets = null;
        public List<TriggeredAlertInfo> triggeredAlertInfos = null;
        public boolean variableSizedBatches = false;
        public int calculatedDataLocale = 0;
        public int databaseDataLocale = 0;
        public int prefViewLocale = 0;
    }
    public class RecordProviderOptions
    {
        /**
         * The only public field that the constructor sets. It starts equal to the constructor's
         * flag, and the private flag keeps that value even if this field is changed later.
         */
        public boolean needToCreatedSharedRecordSet = false;
        public Object neverConvertNulls = null;
        /**
         * Both result fields start null and the constructor does not set them, even though it
         * takes a row set and a translator.
         */
        public IRARowSet resultSharedRecordSet = null;
        public IRecordProvider.IRecordTranslator resultSharedRecordTranslator = null;
        public RecordProviderOptions(Object discardUnselectedRecords, Object saveRecordsInSortedOrder, IRARowSet iRARowSet, IRecordTranslator iRecordTranslator, boolean flag) {
            this.discardUnselectedRecords = discardUnselectedRecords;
            this.saveRecordsInSortedOrder = saveRecordsInSortedOrder;
            this.iRARowSet = iRARowSet;
            this.iRecordTranslator = iRecordTranslator;
            this.flag = flag;
            this.needToCreatedSharedRecordSet = flag;
        }
        private Object discardUnselectedRecords;
        private Object saveRecordsInSortedOrder;
        private IRARowSet iRARowSet;
        private IRecordTranslator iRecordTranslator;
        private boolean flag;
    }
    void dispose();
    IRecordProvider.IDataFilterProvider getDataFilterProvider();
    IRecordProvider.RecordProviderInfo getMetaInfo();
    IRecordProvider.IOriginalOrderGroupsViewProvider getOriginalOrderGroupsViewProvider();
    DirectoryEntry getReportStorage();
    IRow getRow();
    IRecordProvider.ISortIndexProvider getSortIndexProvider();
    ITotallerNodeProvider getTotallerNodeProvider();

    /**
     * The stored bytes of one batch of database or formula records.
     */
    byte[] grabBatchBuffer(int batchNumber, boolean databaseBatch);

    /**
     * A totaller over the provider's records for the data view, or null when the provider has
     * none.
     */
    ITotaller getTotallerAdapter(DataView dataView, TotallerInfo totallerInfo, SharedObject<IRecordProvider> recordProvider);
}
