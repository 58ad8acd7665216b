package com.torvevia.reports.dpom;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.filemanagement.PmtStreamInfo;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.TriggeredAlertInfo;
import java.util.List;

public interface IExternalSavedDataInfo
{
    public interface IValueGridLoader
    {
    }
    public class BurstingIndexInfo
    {
    }
    public class BatchInfo
    {
        public int compactItemSize = 0;
        public Object compactOffsets = null;
        public boolean hasSpilledFields = false;
        public int nRecords = 0;
        public Object pmtSpilledFldsLength = null;
        public Object pmtSpilledFldsOffset = null;
        public Object pmtStreamLength = null;
        public Object pmtStreamOffset = null;
        public Object sortOrder = null;
        public Object startingAbsoluteRecordNumber = null;
    }
    public class BatchManagerInfo
    {
        public PmtStreamInfo spilledFieldStreamInfo = null;
    }
    public class BatchViewInfo
    {
        public Object batchNumber = null;
        public Object batchStartRecord = null;
        public Object currentRecIndex = null;
        public Object duplicates = null;
        public Object nFilteredRecordsInBatch = null;
        public int nRecordsInBatch = 0;
        public Object sortOrder = null;
    }
    public class DataSourceInfo
    {
        public boolean bValidController = false;
        public boolean bValidFormulas = false;
        public Object bValidSort = null;
        public boolean bValidTotaller = false;
        public boolean blRecordSorted = false;
        public int calculatedDataLocale = 0;
        public Object constantFormulaValues = null;
        public Object constantRecordStreamInfo = null;
        public DateTimeValue dataDateTime = null;
        public int dataSourceIndexes = 0;
        public String dataTimeZone = "dataTimeZone";
        public Object dataViewInfo = null;
        public int databaseDataLocale = 0;
        public boolean forceRegeneration = false;
        public boolean groupByData = false;
        public boolean nSubreportDataSources = false;
        public Object offsetMgrInfo = null;
        public Object rootStorage = null;
        public Object savedDataInfo = null;
        public int subDocIDs = 0;
        public Object totallerLoader = null;
        public Object totallerStreamInfo = null;
        public List<TriggeredAlertInfo> triggeredAlertInfo = null;
        public boolean unicodeTotaller = false;
    }
    public class DataViewInfo
    {
        public Object batchViewInfo = null;
        public Object dataFilter_nBatchesPerVector = null;
        public Object dataFilter_nBytesInLastVector = null;
        public Object dataFilter_nBytesPerBatch = null;
        public Object dataFilter_nBytesPerVector = null;
        public Object dataFilter_nFilteredRecords = null;
        public Object dataFilter_nTotalRecords = null;
        public int dataFilter_nVectors = 0;
        public Object dataFilter_vectors = null;
        public Object sortIndexBatchManagerInfo = null;
    }
    public class FieldOffsetItem
    {
        public FieldOffsetItem(Object object, int value, int value2, int value3) {
            this.object = object;
            this.value = value;
            this.value2 = value2;
            this.value3 = value3;
        }
        public IField getFieldDefinition() { return null; }
        public int getFieldNInRecord() { return 0; }
        public int getLengthInRecord() { return 0; }
        public int getOffsetInRecord() { return 0; }
        private Object object;
        private int value;
        private int value2;
        private int value3;
        public int length = 0;
        public Object getFieldNInRecord() { return null; }
        public Object getLengthInRecord() { return null; }
        public Object getOffsetInRecord() { return null; }
    }
    public interface IExternalTotaller
    {
    }
    public interface IValueGrid
    {
        Object fetchAssociatedAttribute(GroupPath groupPath, boolean flag);
    }
    public interface IValueGridKey
    {
    }
    public class OffsetMgrInfo
    {
        public OffsetMgrInfo SQLExpressionFieldOffsets = new OffsetMgrInfo();
        public List<IExternalSavedDataInfo.FieldOffsetItem> constantFormulaFieldOffsets = null;
        public int constantFormulaRecordLength = 0;
        public Object customFunctionFieldOffsets = null;
        public List<IExternalSavedDataInfo.FieldOffsetItem> databaseFieldOffsets = null;
        public int databaseFieldRecordLength = 0;
        public int nDatabaseMemoFields = 0;
        public boolean nOriginalOrderGroups = false;
        public Object prefViewLocale = null;
        public Object printTimeFormulaFieldOffsets = null;
        public List<IExternalSavedDataInfo.FieldOffsetItem> recurringFormulaFieldOffsets = null;
        public int recurringFormulaRecordLength = 0;
        public Object specialDatabaseFieldOffset = null;
        public Object specialVarFieldOffsets = null;
        public Object summaryFieldOffsetMap = null;
        public void add(FieldOffsetItem fieldOffsetItem) { }
        public String size() { return null; }
    }
    public class SavedDataInfo
    {
        public Object databaseMemosPreSorted = null;
        public Object dbBatchManagerInfo = null;
        public Object formulaBatchManagerInfo = null;
        public Object indexBatches = null;
        public Object indexStreamInfo = null;
        public Object memoBatchManagerInfo = null;
        public Object memoSpilledValueHeaders = null;
        public Object nSortedBatches = null;
        public String nTotalRecords = "nTotalRecords";
        public Object needToLoadIndex = null;
        public Object preSorted = null;
        public Object readDatabaseMemosInFirstPass = null;
        public Object totalRecordsKnown = null;
        public Object variableSizedBatches = null;
    }
    public class SummaryFieldOffsetItem
    {
        public SummaryFieldOffsetItem(FieldOffsetItem fieldOffsetItem) {
            this.fieldOffsetItem = fieldOffsetItem;
        }
        private FieldOffsetItem fieldOffsetItem;
        public void setSpilledValueType(ValueType spilledValueType) { this.spilledValueType = spilledValueType; }
        private ValueType spilledValueType;
        public SummaryFieldDefinitionBase getFieldDefinition() { return null; }
        public boolean getLengthInRecord() { return false; }
    }
}
