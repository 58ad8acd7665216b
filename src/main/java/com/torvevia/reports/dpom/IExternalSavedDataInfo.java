package com.torvevia.reports.dpom;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.FixedSizeBitSet;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.PmtStreamInfo;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase;
import com.dranetor.reports.totaller.totaller90.TotallerLoader;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.TriggeredAlertInfo;
import java.util.List;
import java.util.Map;

/**
 * What a report file holds about the data that was saved with it: how the saved records are laid
 * out in batches and streams, where each field sits in a record, the sorting and filtering of
 * the saved view, and the totaller and value grids saved beside them.
 */
public interface IExternalSavedDataInfo
{
    /**
     * Finds the value grids saved with the report.
     */
    public interface IValueGridLoader
    {
        IValueGrid getValueGrid(IValueGridKey key) throws SaveLoadException;
    }

    /**
     * The fields that the bursting index covers, and for each one the offsets of its values.
     */
    public class BurstingIndexInfo
    {
        public FieldKey[] fieldKeys = null;
        public List<List<Long>> valueOffsets = null;
        public PmtStreamInfo batchStreamInfo = null;
        public PmtStreamInfo valueStreamInfo = null;
    }

    /**
     * One batch of saved records: its size, its place in the record stream and the spilled
     * field stream, and the sort order of its records.
     */
    public class BatchInfo
    {
        public int compactItemSize = 0;
        public FieldOffsetItem[] compactOffsets = null;
        public boolean hasSpilledFields = false;
        public int nRecords = 0;
        public int pmtSpilledFldsLength = 0;
        public int pmtSpilledFldsOffset = 0;
        public int pmtStreamLength = 0;
        public int pmtStreamOffset = 0;
        public int[] sortOrder = null;
        public int startingAbsoluteRecordNumber = 0;
    }

    /**
     * The batches of one kind of saved record, and the streams that hold them.
     */
    public class BatchManagerInfo
    {
        public List<BatchInfo> batchInfos = null;
        public BurstingIndexInfo burstingIndexInfo = null;
        public int itemSize = 0;
        public PmtStreamInfo pmtStreamInfo = null;
        public PmtStreamInfo spilledFieldStreamInfo = null;
        public boolean variableSizeBatches = false;
    }

    /**
     * One batch of the saved view: its records, their order, and the duplicates among them.
     */
    public class BatchViewInfo
    {
        public int batchNumber = 0;
        public int batchStartRecord = 0;
        public int currentRecIndex = 0;
        public FixedSizeBitSet duplicates = null;
        public int nFilteredRecordsInBatch = 0;
        public int nRecordsInBatch = 0;
        public int[] sortOrder = null;
    }

    /**
     * Everything saved for one data source of the report.
     */
    public class DataSourceInfo
    {
        public boolean bValidController = false;
        public boolean bValidFormulas = false;
        public boolean bValidSort = false;
        public boolean bValidTotaller = false;
        public boolean blRecordSorted = false;
        public int calculatedDataLocale = 0;
        public Map<FieldKey, CrystalValue> constantFormulaValues = null;
        public PmtStreamInfo constantRecordStreamInfo = null;
        public DateTimeValue dataDateTime = null;
        public int[] dataSourceIndexes = null;
        public String dataTimeZone = null;
        public DataViewInfo dataViewInfo = null;
        public int databaseDataLocale = 0;
        public boolean forceRegeneration = false;
        public boolean groupByData = false;
        public int nSubreportDataSources = 0;
        public OffsetMgrInfo offsetMgrInfo = null;
        public DirectoryEntry rootStorage = null;
        public SavedDataInfo savedDataInfo = null;
        public int[] subDocIDs = null;
        public TotallerLoader totallerLoader = null;
        public PmtStreamInfo totallerStreamInfo = null;
        public List<TriggeredAlertInfo> triggeredAlertInfo = null;
        public boolean unicodeTotaller = false;
    }

    /**
     * The saved view of the records: its batches, its sort index, and the record filter, kept
     * as bit vectors with one bit a record.
     */
    public class DataViewInfo
    {
        public List<BatchViewInfo> batchViewInfo = null;
        public int dataFilter_nBatchesPerVector = 0;
        public int dataFilter_nBytesInLastVector = 0;
        public int dataFilter_nBytesPerBatch = 0;
        public int dataFilter_nBytesPerVector = 0;
        public int dataFilter_nFilteredRecords = 0;
        public int dataFilter_nTotalRecords = 0;
        public int dataFilter_nVectors = 0;
        public byte[][] dataFilter_vectors = null;
        public BatchManagerInfo sortIndexBatchManagerInfo = null;

        /**
         * True where the record's bit is set in the filter. Each vector holds
         * dataFilter_nBatchesPerVector batches of dataFilter_nBytesPerBatch bytes, a record's bit
         * being bit (recordN % 8) of byte (recordN / 8) of its batch. Without a filter every
         * record is in.
         */
        public boolean isRecordInFilter(int batchN, int batchRecordN)
        {
            if (dataFilter_vectors == null || dataFilter_nBatchesPerVector <= 0)
            {
                return true;
            }
            int vectorN = batchN / dataFilter_nBatchesPerVector;
            int byteN = (batchN % dataFilter_nBatchesPerVector) * dataFilter_nBytesPerBatch + batchRecordN / 8;
            if (vectorN >= dataFilter_vectors.length || dataFilter_vectors[vectorN] == null || byteN >= dataFilter_vectors[vectorN].length)
            {
                return false;
            }
            return (dataFilter_vectors[vectorN][byteN] & (1 << (batchRecordN % 8))) != 0;
        }
    }

    /**
     * Where a field sits in a saved record: its number, offset and length.
     */
    public class FieldOffsetItem
    {
        private final IField fieldDefinition;
        private int fieldNInRecord;
        private int offsetInRecord;
        private int lengthInRecord;

        public FieldOffsetItem(IField fieldDefinition, int fieldNInRecord, int offsetInRecord, int lengthInRecord)
        {
            this.fieldDefinition = fieldDefinition;
            this.fieldNInRecord = fieldNInRecord;
            this.offsetInRecord = offsetInRecord;
            this.lengthInRecord = lengthInRecord;
        }

        public IField getFieldDefinition()
        {
            return fieldDefinition;
        }

        public int getFieldNInRecord()
        {
            return fieldNInRecord;
        }

        public void setFieldNInRecord(int fieldNInRecord)
        {
            this.fieldNInRecord = fieldNInRecord;
        }

        public int getOffsetInRecord()
        {
            return offsetInRecord;
        }

        public void setOffsetInRecord(int offsetInRecord)
        {
            this.offsetInRecord = offsetInRecord;
        }

        public int getLengthInRecord()
        {
            return lengthInRecord;
        }

        public void setLengthInRecord(int lengthInRecord)
        {
            this.lengthInRecord = lengthInRecord;
        }
    }

    /**
     * A totaller that is filled from the saved totaller stream.
     */
    public interface IExternalTotaller
    {
    }

    /**
     * A value grid saved with the report.
     */
    public interface IValueGrid
    {
        Object fetchAssociatedAttribute(GroupPath path, boolean row);
    }

    /**
     * What a saved value grid is found by.
     */
    public interface IValueGridKey
    {
    }

    /**
     * Where each kind of field sits in the saved records, and the records' lengths.
     */
    public class OffsetMgrInfo
    {
        public List<FieldOffsetItem> SQLExpressionFieldOffsets = null;
        public List<FieldOffsetItem> constantFormulaFieldOffsets = null;
        public int constantFormulaRecordLength = 0;
        public List<FieldOffsetItem> customFunctionFieldOffsets = null;
        public List<FieldOffsetItem> databaseFieldOffsets = null;
        public int databaseFieldRecordLength = 0;
        public int nDatabaseMemoFields = 0;
        public int nOriginalOrderGroups = 0;
        public int prefViewLocale = 0;
        public List<FieldOffsetItem> printTimeFormulaFieldOffsets = null;
        public List<FieldOffsetItem> recurringFormulaFieldOffsets = null;
        public int recurringFormulaRecordLength = 0;
        public FieldOffsetItem specialDatabaseFieldOffset = null;
        public List<FieldOffsetItem> specialVarFieldOffsets = null;
        public Map<FieldKey, SummaryFieldOffsetItem> summaryFieldOffsetMap = null;
    }

    /**
     * The saved records: their batches of database, formula and memo values, and their index.
     */
    public class SavedDataInfo
    {
        public boolean databaseMemosPreSorted = false;
        public BatchManagerInfo dbBatchManagerInfo = null;
        public BatchManagerInfo formulaBatchManagerInfo = null;
        public List<BatchInfo> indexBatches = null;
        public PmtStreamInfo indexStreamInfo = null;
        public BatchManagerInfo memoBatchManagerInfo = null;
        public List<BatchInfo> memoSpilledValueHeaders = null;
        public int nSortedBatches = 0;
        public int nTotalRecords = 0;
        public boolean needToLoadIndex = false;
        public boolean preSorted = false;
        public boolean readDatabaseMemosInFirstPass = false;
        public boolean totalRecordsKnown = false;
        public boolean variableSizedBatches = false;
    }

    /**
     * Where a summary sits in the saved totaller, and the value type that its spilled values
     * have.
     */
    public class SummaryFieldOffsetItem
    {
        private final FieldOffsetItem fieldOffsetItem;
        private ValueType spilledValueType;

        public SummaryFieldOffsetItem(FieldOffsetItem fieldOffsetItem)
        {
            this.fieldOffsetItem = fieldOffsetItem;
        }

        public SummaryFieldDefinitionBase getFieldDefinition()
        {
            return (SummaryFieldDefinitionBase) fieldOffsetItem.getFieldDefinition();
        }

        public int getOffsetInRecord()
        {
            return fieldOffsetItem.getOffsetInRecord();
        }

        public int getLengthInRecord()
        {
            return fieldOffsetItem.getLengthInRecord();
        }

        public ValueType getSpilledValueType()
        {
            return spilledValueType;
        }

        public void setSpilledValueType(ValueType spilledValueType)
        {
            this.spilledValueType = spilledValueType;
        }
    }
}
