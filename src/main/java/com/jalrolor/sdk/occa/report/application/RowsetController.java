package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.client.helper.RowsetUtil;
import com.jalrolor.client.helper.SDKResourceManager;
import com.jalrolor.proxy.remoteagent.ExceptionHelper;
import com.jalrolor.proxy.remoteagent.RefreshDataRequest;
import com.jalrolor.proxy.remoteagent.RequestPriority;
import com.jalrolor.proxy.remoteagent.ResultCode;
import com.jalrolor.proxy.remoteagent.ResultInfo;
import com.jalrolor.proxy.remoteagent.RowsetRequest;
import com.jalrolor.proxy.remoteagent.RowsetRequestOptions;
import com.jalrolor.proxy.remoteagent.SQLStatementResult;
import com.jalrolor.sdk.occa.report.data.CursorType;
import com.jalrolor.sdk.occa.report.data.DBField;
import com.jalrolor.sdk.occa.report.data.FieldValueType;
import com.jalrolor.sdk.occa.report.data.Fields;
import com.jalrolor.sdk.occa.report.data.GroupPath;
import com.jalrolor.sdk.occa.report.data.Groups;
import com.jalrolor.sdk.occa.report.data.ICursor;
import com.jalrolor.sdk.occa.report.data.IDataDefinition;
import com.jalrolor.sdk.occa.report.data.IField;
import com.jalrolor.sdk.occa.report.data.IFilter;
import com.jalrolor.sdk.occa.report.data.IGroupPath;
import com.jalrolor.sdk.occa.report.data.IRecordBatch;
import com.jalrolor.sdk.occa.report.data.IRowset;
import com.jalrolor.sdk.occa.report.data.IRowsetMetaData;
import com.jalrolor.sdk.occa.report.data.ISpecialField;
import com.jalrolor.sdk.occa.report.data.ITable;
import com.jalrolor.sdk.occa.report.data.ITotallerNode;
import com.jalrolor.sdk.occa.report.data.Record;
import com.jalrolor.sdk.occa.report.data.RecordBatch;
import com.jalrolor.sdk.occa.report.data.RecordBatches;
import com.jalrolor.sdk.occa.report.data.Records;
import com.jalrolor.sdk.occa.report.data.Rowset;
import com.jalrolor.sdk.occa.report.data.RowsetMetaData;
import com.jalrolor.sdk.occa.report.data.SpecialField;
import com.jalrolor.sdk.occa.report.data.SpecialFieldType;
import com.jalrolor.sdk.occa.report.data.TotallerNodeOptions;
import com.jalrolor.sdk.occa.report.data.TotallerNodes;
import com.jalrolor.sdk.occa.report.data.Values;
import com.jalrolor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKGroupException;
import com.jalrolor.sdk.occa.report.lib.ReportSDKServerException;
import com.jalrolor.xml.serialization.IXMLSerializable;

import java.util.EventObject;
import java.util.HashMap;

public class RowsetController extends ControllerBase {
   protected RowsetControllerEventProxy m_EventProxy = new RowsetControllerEventProxy();
   protected BrowseValueStore m_BrowseStore;
   protected DatabaseController m_DatabaseController;
   private int m_MaxNumOfRecords;
   private int m_DefaultNumOfBrowsingRecords;
   private int m_RowsetbatchSize;
   private int m_NumOfCachedBatches;
   private IRowset m_spFlatViewRowset;
   private HashMap m_SpecialFieldVals;
   private ISpecialField m_RecordKeyField;
   private IGroupPath m_EmptyGroupPath;
   private IRecordBatch m_EmptyRecordBatch;
   private ITotallerNode m_RootTotallerNode;
   private IDataDefinition m_DataDefinition;
   private int m_refreshOptions;

   RowsetController(DatabaseController databaseController) {
      this.m_BrowseStore = new BrowseValueStore();
      this.m_DatabaseController = null;
      this.m_MaxNumOfRecords = -1;
      this.m_DefaultNumOfBrowsingRecords = 100;
      this.m_RowsetbatchSize = 100;
      this.m_NumOfCachedBatches = -1;
      this.m_spFlatViewRowset = null;
      this.m_SpecialFieldVals = new HashMap();
      this.m_RecordKeyField = null;
      this.m_EmptyGroupPath = new GroupPath();
      this.m_EmptyRecordBatch = null;
      this.m_RootTotallerNode = null;
      this.m_DataDefinition = null;
      this.m_refreshOptions = 1;
      this.m_DatabaseController = databaseController;
      this.m_RecordKeyField = new SpecialField();
      this.m_RecordKeyField.setSpecialType(SpecialFieldType.recordKey);
      this.m_EmptyRecordBatch = new RecordBatch();
      this.m_EmptyRecordBatch.setFirstRecordKey(-1);
   }

   @Override
   void addListener(IReportClientDocument document) {
      this.m_EventProxy.m_RowsetController = this;
      this.m_EventProxy.addListener(document);
   }

   public Values browseFieldValues(IField field, int numOfRecords) throws ReportSDKException {
      this.checkViewReportRight();
      if (field == null) {
         throw new NullPointerException();
      } else {
         if (!this.canBrowseField(field)) {
            ReportSDKGroupException.throwReportSDKGroupException(-2147467231, SDKResourceManager.getString("Error_InvalidBrowseFieldType", this.getLocale()));
         }

         if (numOfRecords <= 0) {
            numOfRecords = this.m_DefaultNumOfBrowsingRecords;
         }

         if (!this.m_BrowseStore.hasField(field)) {
            Fields fields = new Fields();
            fields.add(field);
            ResultInfo info = this.getBrowseValues((ITable)null, fields, numOfRecords);
            if (info.getResultCode() != -2147217397 && info.getResultCode() != -2147217393) {
               this.fireOnBrowseValuesChanged(new RowsetControllerEvent(this, BrowseValuesChangedType.fields, (ITable)null, fields));
            } else {
               // the server could not browse; fall back to the saved flat view data
               return this.gatherSavedBrowseValues(field, numOfRecords);
            }
         }

         return this.m_BrowseStore.getFieldBrowseValues(field, false, numOfRecords);
      }
   }

   public Records browseTableValues(ITable table, int numOfRecords) throws ReportSDKException {
      this.checkViewReportRight();
      if (table == null) {
         throw new NullPointerException();
      } else {
         if (numOfRecords <= 0) {
            numOfRecords = this.m_DefaultNumOfBrowsingRecords;
         }

         if (!this.m_BrowseStore.hasTable(table)) {
            Fields dataFields = table.getDataFields();
            this.getBrowseValues(table, dataFields, numOfRecords);
            this.fireOnBrowseValuesChanged(new RowsetControllerEvent(this, BrowseValuesChangedType.table, table, dataFields));
         }

         return !this.m_BrowseStore.hasTable(table) ? null : this.m_BrowseStore.getTableBrowseValues(table, numOfRecords);
      }
   }

   public boolean canBrowseTable(ITable table) {
      if (table == null) {
         return false;
      } else {
         PropertyBag attributes = table.getConnectionInfo().getAttributes();
         if (attributes.containsKey("Data Source Type")) {
            String sourceType = attributes.getStringValue("Data Source Type");
            if (sourceType.equalsIgnoreCase("POJO")) {
               return false;
            }
         }

         return true;
      }
   }

   public boolean canBrowseField(IField field) {
      if (field == null) {
         throw new NullPointerException();
      } else {
         boolean canBrowse = false;

         try {
            FieldValueType type = ((DBField)field).getType();
            if (this.isPrimitiveDataType(type)) {
               canBrowse = true;
            } else if (type.value() == 14 || type.value() == 12 || type.value() == 13) {
               canBrowse = true;
            }
         } catch (ClassCastException e) {
         }

         return canBrowse;
      }
   }

   private BatchStatus checkBatchStatus(IRowset rowset, int batchIndex) throws ReportSDKException {
      if (rowset == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RowsetNotFetched", this.getLocale()));
      }

      BatchStatus status = BatchStatus.batchIsNull;
      RecordBatches recordBatches = rowset.getRecordBatches();
      int batchCount = recordBatches.size();
      if (batchCount > 0 && batchIndex < batchCount) {
         IRecordBatch recordBatch = recordBatches.getRecordBatch(batchIndex);
         if (recordBatch != null) {
            int recordCount = recordBatch.getRecordCount();
            if (recordCount > 0) {
               Fields dataFields = rowset.getMetaData().getDataFields();
               int fieldCount = dataFields.size();
               int specialFieldCount = 0;

               for(int i = 0; i < fieldCount; ++i) {
                  if (dataFields.getField(i) instanceof SpecialField) {
                     ++specialFieldCount;
                  }
               }

               if (recordBatch.getRecordCount() > 0) {
                  ICursor cursor = recordBatch.createCursor(CursorType.readOnly, 0);
                  cursor.moveFirst();
                  Record record = cursor.getCurrentRecord();
                  if (record.size() == fieldCount) {
                     status = BatchStatus.batchHasData;
                  } else if (specialFieldCount == 1 && recordCount == 1) {
                     status = BatchStatus.batchHasLastRecordKeyOnly;
                  } else {
                     status = BatchStatus.batchHasAllRecordKeys;
                  }
               }
            }
         }
      }

      return status;
   }

   private void checkEndOfRowset(IRowset rowset, boolean noMoreBatches) throws ReportSDKException {
      RecordBatches recordBatches = rowset.getRecordBatches();
      if (recordBatches != null) {
         int lastBatchRecordCount = 0;
         int lastBatchIndex = -1;
         int batchSize = rowset.getBatchSize();
         int batchCount = recordBatches.size();
         if (batchCount > 0) {
            lastBatchIndex = batchCount - 1;
            IRecordBatch lastBatch = recordBatches.getRecordBatch(lastBatchIndex);
            if (lastBatch != null) {
               lastBatchRecordCount = lastBatch.getRecordCount();
            }
         }

         int totalRecordCount;
         if (noMoreBatches) {
            totalRecordCount = Math.max((batchCount - 1) * batchSize + lastBatchRecordCount, 0);
            rowset.setTotalRecordCount(totalRecordCount);
         } else if (lastBatchRecordCount < batchSize && lastBatchIndex >= 0) {
            // a partially filled last batch marks the end of the rowset
            BatchStatus status = this.checkBatchStatus(rowset, lastBatchIndex);
            if (BatchStatus.batchHasData == status || BatchStatus.batchHasAllRecordKeys == status) {
               totalRecordCount = Math.max((batchCount - 1) * batchSize + lastBatchRecordCount, 0);
               rowset.setTotalRecordCount(totalRecordCount);
            }
         }
      }

   }

   void clearClientCaches() {
      this.fireOnCacheStatusChanging(new RowsetControllerEvent(this, CacheStatusChangedType.clientSideClear, (RowsetCursor[])null));
      this.m_BrowseStore.reset();
      this.m_spFlatViewRowset = null;
      this.m_RootTotallerNode = null;
      this.fireOnCacheStatusChanged(new RowsetControllerEvent(this, CacheStatusChangedType.clientSideClear, (RowsetCursor[])null));
   }

   private void copyTotallerContent(ITotallerNode source, ITotallerNode target, boolean deepCopy) {
      if (source != null && target != null) {
         target.setName(source.getName());
         target.setFirstRecordKey(source.getFirstRecordKey());
         target.setRecordCount(source.getRecordCount());
         TotallerNodeOptions options = source.getOptions();
         if (source.getChildren().size() == 0) {
            options = TotallerNodeOptions.isLeafNode;
         }

         target.setOptions(options);
         TotallerNodes sourceChildren = source.getChildren();
         TotallerNodes targetChildren = target.getChildren();
         if (targetChildren != null) {
            sourceChildren.copyTo(targetChildren, deepCopy);
         } else if (deepCopy) {
            target.setChildren((TotallerNodes)sourceChildren.clone(deepCopy));
         } else {
            target.setChildren(targetChildren);
         }

      } else {
         throw new NullPointerException();
      }
   }

   public RowsetCursor createCursor(IGroupPath groupPath, IRowsetMetaData metaData) throws ReportSDKException {
      this.checkViewReportRight();
      if (metaData == null) {
         metaData = this.getDefaultMetaData(groupPath);
      }

      RowsetCursor cursor = new RowsetCursor();
      cursor.setGroupPath(groupPath);
      cursor.setMetaData(metaData);
      cursor.setNumOfCachedBatches(this.m_NumOfCachedBatches);
      cursor.setRowsetController(this);
      cursor.getRowset();
      return cursor;
   }

   void emptyBatch(IRowset rowset, int batchIndex) throws ReportSDKException {
      RecordBatches recordBatches = rowset.getRecordBatches();
      IRecordBatch recordBatch = recordBatches.getRecordBatch(batchIndex);
      int recordCount = recordBatch.getRecordCount();
      if (recordCount > 0) {
         // replace the batch with one holding only its last record key
         IRecordBatch emptiedBatch = new RecordBatch();
         emptiedBatch.setFirstRecordKey(recordBatch.getFirstRecordKey());
         ICursor sourceCursor = recordBatch.createCursor(CursorType.readOnly, 0);
         ICursor targetCursor = emptiedBatch.createCursor(CursorType.readAndWrite, 0);
         sourceCursor.moveLast();
         targetCursor.addNew();
         Record sourceRecord = sourceCursor.getCurrentRecord();
         Record targetRecord = targetCursor.getCurrentRecord();
         int recordKey = this.getRecordKeyInRecord(sourceRecord);
         targetRecord.add(new Integer(recordKey));
         recordBatches.set(batchIndex, emptiedBatch);
      }

   }

   void fetchRowsetBatchByRowN(IGroupPath groupPath, IRowset rowset, int rowNumber) throws ReportSDKException {
      if (this.getRemoteAgent() == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getLocale()));
      }

      IGroupPath path = this.translateNullGroupPath(groupPath);
      if (rowset == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RowsetNotFetched", this.getLocale()));
      }

      int batchSize = rowset.getBatchSize();
      IRowsetMetaData metaData = rowset.getMetaData();
      boolean isRecordKeyConsecutive = rowset.getIsRecordKeyConsecutive();
      boolean isTotalRecordKnown = rowset.getIsTotalRecordKnown();
      if (isTotalRecordKnown) {
         int totalRecordCount = rowset.getTotalRecordCount();
         if (rowNumber > totalRecordCount) {
            if (totalRecordCount > 0) {
               rowNumber = totalRecordCount - 1;
            } else {
               rowNumber = 0;
            }
         }
      }

      int batchNumber = 0;
      int previousBookmark = 0;
      int isLastRow = rowNumber == Integer.MAX_VALUE ? 1 : 0;
      boolean canRequestTotal = isRecordKeyConsecutive && path == null;
      int batchIndex;
      if (isLastRow != 0) {
         if (!isTotalRecordKnown && canRequestTotal) {
            this.requestTotalRecordCount(path, rowset);
            isTotalRecordKnown = rowset.getIsTotalRecordKnown();
         }

         if (isTotalRecordKnown) {
            int totalRecordCount = rowset.getTotalRecordCount();
            if (totalRecordCount > 0) {
               rowNumber = totalRecordCount - 1;
            } else {
               rowNumber = 0;
            }

            batchNumber = rowNumber / batchSize;
            previousBookmark = batchNumber * batchSize - 1;
         } else {
            batchNumber = Integer.MAX_VALUE;
            previousBookmark = Integer.MAX_VALUE;
         }
      } else {
         int firstRecordKey = rowset.getFirstRecordKey();
         int rowBatchNumber = rowNumber / batchSize;
         int offset = rowBatchNumber * batchSize - 1;
         previousBookmark = firstRecordKey + offset;
         batchNumber = rowBatchNumber;
      }

      if (!isRecordKeyConsecutive || !isTotalRecordKnown && isLastRow != 0) {
         batchIndex = this.updateBatchNumber(path, rowset, batchNumber);
         if (batchIndex < 0 && batchIndex < 0) {
            Object[] params = new Object[]{String.valueOf(rowNumber)};
            ReportSDKException.throwReportSDKException(-2147213295, SDKResourceManager.getStringWithParams("Error_RowNumberNotExist", this.getLocale(), params));
         }

         if (batchIndex == 0) {
            previousBookmark = -1;
         } else {
            previousBookmark = this.getLastRecordKeyInBatches(rowset, batchIndex - 1);
         }
      } else {
         batchIndex = batchNumber;
      }

      if (this.checkBatchStatus(rowset, batchIndex) != BatchStatus.batchHasData) {
         RowsetRequest request = this.getPooledRowsetRequestObject(path, metaData, false, previousBookmark, batchSize);
         int requestOptions = path == null ? 1 : 3;
         this.getRemoteAgent().flushSync();
         ResultInfo info = this.getRemoteAgent().send(108, requestOptions, request, RequestPriority.normal);
         this.processReturnedBatch(info, rowset, batchIndex);
         RowsetControllerEvent event = new RowsetControllerEvent(this, RowsetBatchChangedType.moreBatch, rowset, batchIndex);
         this.fireOnRowsetBatchChanged(event);
      }

   }

   void fillServerCache() throws ReportSDKException {
      if (this.getRemoteAgent() == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getLocale()));
      }

      this.getRemoteAgent().flushSync();
      ResultInfo info = this.getRemoteAgent().send(204, 0, (IXMLSerializable)null, RequestPriority.normal);
      if (!ResultCode.SUCCEEDED(info.getResultCode())) {
         info.setResultCode(-2147467259);
         ExceptionHelper.throwResultInfoException(info, this.getLocale());
      }

   }

   public int findRowNByRecordKey(RowsetCursor cursor, int recordKey) throws ReportSDKException {
      this.checkViewReportRight();
      if (this.getRemoteAgent() == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getLocale()));
      }

      int rowNumber = -1;
      IGroupPath groupPath = cursor.getGroupPath();
      IRowset rowset = cursor.getRowset();
      IGroupPath path = this.translateNullGroupPath(groupPath);
      if (rowset == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RowsetNotFetched", this.getLocale()));
      }

      if (rowset.getIsRecordKeyConsecutive()) {
         int firstRecordKey = rowset.getFirstRecordKey();
         boolean isTotalRecordKnown = rowset.getIsTotalRecordKnown();
         int totalRecordCount = Integer.MAX_VALUE;
         if (isTotalRecordKnown) {
            totalRecordCount = rowset.getTotalRecordCount();
            if (firstRecordKey <= recordKey && recordKey < firstRecordKey + totalRecordCount) {
               rowNumber = recordKey - firstRecordKey;
            }
         } else {
            rowNumber = recordKey - firstRecordKey;
         }
      } else {
         int batchSize = rowset.getBatchSize();
         int batchIndex = this.getBatchNumByRecKey(path, rowset, recordKey);
         if (batchIndex < 0) {
            return rowNumber;
         }

         BatchStatus status = this.checkBatchStatus(rowset, batchIndex);
         if (status == BatchStatus.batchIsNull || status == BatchStatus.batchHasLastRecordKeyOnly) {
            RecordBatches recordBatches = rowset.getRecordBatches();
            int previousBookmark = -1;
            if (batchIndex > 0) {
               previousBookmark = this.getLastRecordKeyInBatch(recordBatches.getRecordBatch(batchIndex - 1));
            }

            RowsetRequest request = new RowsetRequest();
            int requestOptions = this.getRecNumRequestObject(path, previousBookmark, recordKey, request);
            this.getRemoteAgent().flushSync();
            ResultInfo info = this.getRemoteAgent().send(108, requestOptions, request, RequestPriority.normal);
            rowset = this.processReturnedBatch(info, rowset, batchIndex);
         }

         RecordBatches recordBatches = rowset.getRecordBatches();
         if (recordBatches.size() > batchIndex && batchIndex >= 0) {
            IRecordBatch recordBatch = recordBatches.getRecordBatch(batchIndex);
            int recordCount = recordBatch.getRecordCount();
            ICursor batchCursor = recordBatch.createCursor(CursorType.readOnly, 0);
            Record currentRecord = batchCursor.getCurrentRecord();
            batchCursor.moveFirst();

            for(int i = 0; i < recordCount; ++i) {
               int currentKey = this.getRecordKeyInRecord(currentRecord);
               if (currentKey == recordKey) {
                  rowNumber = batchIndex * batchSize + i;
                  break;
               }

               if (currentKey > recordKey) {
                  break;
               }

               batchCursor.moveNext();
            }
         }
      }

      return rowNumber;
   }

   private void fireOnBrowseValuesChanged(RowsetControllerEvent event) {
      for(int i = 0; i < this.getControllerEventListeners().size(); ++i) {
         ((IRowsetControllerEventListener)this.getControllerEventListeners().elementAt(i)).onBrowseValuesChanged(event);
      }

   }

   private void fireOnCacheStatusChanged(RowsetControllerEvent event) {
      for(int i = 0; i < this.getControllerEventListeners().size(); ++i) {
         ((IRowsetControllerEventListener)this.getControllerEventListeners().elementAt(i)).onCacheStatusChanged(event);
      }

   }

   private void fireOnCacheStatusChanging(RowsetControllerEvent event) {
      for(int i = 0; i < this.getControllerEventListeners().size(); ++i) {
         ((IRowsetControllerEventListener)this.getControllerEventListeners().elementAt(i)).onCacheStatusChanging(event);
      }

   }

   @Override
   void fireOnEvent(EventType type, EventObject event) throws ReportSDKException {
   }

   private void fireOnRowsetBatchChanged(RowsetControllerEvent event) {
      for(int i = 0; i < this.getControllerEventListeners().size(); ++i) {
         ((IRowsetControllerEventListener)this.getControllerEventListeners().elementAt(i)).onRowsetBatchChanged(event);
      }

   }

   private void fireOnRowsetChanged(RowsetControllerEvent event) {
      for(int i = 0; i < this.getControllerEventListeners().size(); ++i) {
         ((IRowsetControllerEventListener)this.getControllerEventListeners().elementAt(i)).onRowsetChanged(event);
      }

   }

   private void fireOnSearchResultChanged(RowsetControllerEvent event) {
      for(int i = 0; i < this.getControllerEventListeners().size(); ++i) {
         ((IRowsetControllerEventListener)this.getControllerEventListeners().elementAt(i)).onSearchResultChanged(event);
      }

   }

   private void fireOnTotallerChanged(RowsetControllerEvent event) {
      for(int i = 0; i < this.getControllerEventListeners().size(); ++i) {
         ((IRowsetControllerEventListener)this.getControllerEventListeners().elementAt(i)).onTotallerChanged(event);
      }

   }

   private Values gatherSavedBrowseValues(IField field, int numOfRecords) throws ReportSDKException {
      if (field == null) {
         throw new NullPointerException();
      } else {
         IRowset flatViewRowset = this.m_spFlatViewRowset;
         IField rowsetField = RowsetUtil.findField(flatViewRowset, field);
         Values values = RowsetUtil.gatherFieldValues(flatViewRowset, rowsetField, numOfRecords);
         return RowsetUtil.distinctFieldValues(values);
      }
   }

   private int getBatchNumByRecKey(IGroupPath path, IRowset rowset, int recordKey) throws ReportSDKException {
      boolean found = false;
      RecordBatches recordBatches = rowset.getRecordBatches();
      int batchCount = recordBatches.size();
      int batchIndex = -1;

      for(int i = 0; i < batchCount; ++i) {
         IRecordBatch recordBatch = recordBatches.getRecordBatch(i);
         int firstRecordKey = recordBatch.getFirstRecordKey();
         if (firstRecordKey > recordKey) {
            found = true;
            batchIndex = i - 1;
            break;
         }

         if (i == batchCount - 1) {
            int lastRecordKey = this.getLastRecordKeyInBatches(rowset, -1);
            if (lastRecordKey >= recordKey) {
               found = true;
               batchIndex = i;
            }
         }
      }

      if (!found) {
         // fetch record keys from the server up to the requested key
         int lastRecordKey = this.getLastRecordKeyInBatches(rowset);
         RowsetRequest request = new RowsetRequest();
         int requestOptions = this.getRecNumRequestObject(path, lastRecordKey, recordKey, request);
         this.getRemoteAgent().flushSync();
         ResultInfo info = this.getRemoteAgent().send(108, requestOptions, request, RequestPriority.normal);
         this.processReturnedBatch(info, rowset, batchCount);
         batchIndex = recordBatches.size() - 1;
      }

      return batchIndex;
   }

   private ResultInfo getBrowseValues(ITable table, Fields fields, int numOfRecords) throws ReportSDKException {
      if (fields == null) {
         throw new NullPointerException();
      } else if (fields.size() > 0) {
         RowsetRequest request = new RowsetRequest();
         RowsetMetaData metaData = new RowsetMetaData();
         metaData.setDataFields(fields);
         if (numOfRecords > this.m_BrowseStore.getBrowseSize()) {
            this.m_BrowseStore.setBrowseSize(numOfRecords);
         }

         request.setMetaData(metaData);
         request.setBatchSize(this.m_BrowseStore.getBrowseSize());
         request.setParameterFields(this.getParameterFields());
         int requestOptions = RowsetRequestOptions.fetchOneBatch.value();
         this.getRemoteAgent().flushSync();
         ResultInfo info = this.getRemoteAgent().send(137, requestOptions, request, RequestPriority.normal);
         this.processReturnedBrowseValues(info, table, fields);
         return info;
      } else {
         return null;
      }
   }

   private IRowsetMetaData getDefaultMetaData(IGroupPath groupPath) {
      if (this.m_DataDefinition == null) {
         throw new NullPointerException();
      } else {
         IRowsetMetaData metaData = new RowsetMetaData();
         Fields dataFields = metaData.getDataFields();
         Fields resultFields = this.m_DataDefinition.getResultFields();
         int resultFieldCount = resultFields.size();
         Groups groups = this.m_DataDefinition.getGroups();
         int groupCount = groups.size();
         dataFields.ensureCapacity(resultFieldCount + groupCount);
         GroupLevelFieldFilter filter = new GroupLevelFieldFilter(this.m_DataDefinition, groupPath);

         for(int i = 0; i < resultFieldCount; ++i) {
            IField field = resultFields.getField(i);
            boolean accepted = filter.accept(field);
            if (accepted) {
               dataFields.add(field);
            }
         }

         int insertIndex = 0;

         for(int i = 0; i < groupCount; ++i) {
            IField conditionField = groups.getGroup(i).getConditionField();
            boolean accepted = filter.accept(conditionField);
            if (accepted) {
               int index = dataFields.findIndexOf(conditionField);
               if (index < 0) {
                  dataFields.insertElementAt(conditionField, insertIndex);
                  ++insertIndex;
               }
            }
         }

         return metaData;
      }
   }

   public int getDefaultNumOfBrowsingRecords() {
      return this.m_DefaultNumOfBrowsingRecords;
   }

   public int getFirstRecordKey(IGroupPath groupPath) throws ReportSDKException {
      IGroupPath path = this.translateNullGroupPath(groupPath);
      ITotallerNode totallerNode = this.getTotallerNode(path);
      if (totallerNode == null) {
         ReportSDKException.throwReportSDKException(-2147213294, SDKResourceManager.getString("Error_TotallerNotFetched", this.getLocale()));
      }

      return totallerNode.getFirstRecordKey();
   }

   private int getLastRecordKeyInBatch(IRecordBatch recordBatch) throws ReportSDKException {
      if (recordBatch.getRecordCount() <= 0) {
         return -1;
      } else {
         ICursor cursor = recordBatch.createCursor(CursorType.readOnly, 0);
         Record currentRecord = cursor.getCurrentRecord();
         cursor.moveLast();
         return this.getRecordKeyInRecord(currentRecord);
      }
   }

   private int getLastRecordKeyInBatches(IRowset rowset) throws ReportSDKException {
      return this.getLastRecordKeyInBatches(rowset, -1);
   }

   private int getLastRecordKeyInBatches(IRowset rowset, int batchIndex) throws ReportSDKException {
      Fields dataFields = rowset.getMetaData().getDataFields();
      int fieldCount = dataFields.size();
      if (fieldCount <= 0) {
         return -1;
      } else {
         IField lastField = dataFields.getField(fieldCount - 1);

         ISpecialField specialField;
         try {
            specialField = (ISpecialField)lastField;
         } catch (Exception e) {
            return -1;
         }

         // the record key is expected as the last data field
         if (specialField.getSpecialType().value() != 0) {
            return -1;
         } else {
            RecordBatches recordBatches = rowset.getRecordBatches();
            if (recordBatches == null) {
               return -1;
            } else {
               int batchCount = recordBatches.size();
               if (batchCount <= 0) {
                  return -1;
               } else {
                  if (batchIndex < 0 || batchIndex >= batchCount) {
                     batchIndex = batchCount - 1;
                  }

                  IRecordBatch recordBatch = recordBatches.getRecordBatch(batchIndex);
                  if (recordBatch == null) {
                     return -1;
                  } else {
                     return this.getLastRecordKeyInBatch(recordBatch);
                  }
               }
            }
         }
      }
   }

   public int getMaxNumOfRecords() {
      return this.m_MaxNumOfRecords;
   }

   int getNumOfCachedBatches() {
      return this.m_NumOfCachedBatches;
   }

   Fields getParameterFields() {
      return this.m_DataDefinition.getParameterFields();
   }

   private RowsetRequest getPooledRowsetRequestObject(IGroupPath groupPath, IRowsetMetaData metaData, boolean addRecordKey, int previousBookmark, int batchSize) {
      RowsetRequest request = new RowsetRequest();
      Fields dataFields = metaData.getDataFields();
      IRowsetMetaData requestMetaData;
      if (addRecordKey) {
         requestMetaData = new RowsetMetaData();
         Fields fields = (Fields)dataFields.clone(false);
         requestMetaData.setDataFields(fields);
         fields.add(this.m_RecordKeyField);
      } else {
         requestMetaData = metaData;
      }

      request.setMetaData(requestMetaData);
      if (groupPath == null) {
         request.setGroupPath(this.m_EmptyGroupPath);
      } else {
         request.setGroupPath(groupPath);
      }

      request.setRowsetMaxRecords(this.m_MaxNumOfRecords);
      request.setMaxNumOfRecords(this.m_MaxNumOfRecords);
      request.setBatchSize(batchSize);
      request.setPreviousBookmark(previousBookmark);
      request.setParameterFields(this.getParameterFields());
      return request;
   }

   private int getRecNumRequestObject(IGroupPath groupPath, int previousBookmark, int nextBookmark, RowsetRequest request) {
      IRowsetMetaData metaData = new RowsetMetaData();
      metaData.getDataFields().add(this.m_RecordKeyField);
      if (groupPath == null) {
         request.setGroupPath(this.m_EmptyGroupPath);
      } else {
         request.setGroupPath(groupPath);
      }

      request.setMetaData(metaData);
      request.setRowsetMaxRecords(this.m_MaxNumOfRecords);
      request.setMaxNumOfRecords(this.m_MaxNumOfRecords);
      request.setBatchSize(this.m_RowsetbatchSize);
      request.setPreviousBookmark(previousBookmark);
      request.setNextBookmark(nextBookmark);
      request.setParameterFields(this.getParameterFields());
      int requestOptions = groupPath == null ? 0 : 2;
      return requestOptions;
   }

   private int getRecordKeyInRecord(Record record) {
      int size = record.size();
      if (size <= 0) {
         return -1;
      } else {
         Object value = record.getValue(size - 1);
         boolean isNumber = value instanceof Number;
         return isNumber ? ((Number)value).intValue() : -1;
      }
   }

   public int getRefreshOptions() {
      return this.m_refreshOptions;
   }

   IRowset getRowset(IGroupPath groupPath, IRowsetMetaData metaData) throws ReportSDKException {
      if (this.getRemoteAgent() == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getLocale()));
      }

      groupPath = this.translateNullGroupPath(groupPath);
      if (metaData == null) {
         metaData = this.getDefaultMetaData(groupPath);
      }

      int requestOptions = groupPath == null ? 1 : 3;
      RowsetRequest request = this.getPooledRowsetRequestObject(groupPath, metaData, true, -1, this.m_RowsetbatchSize);
      this.getRemoteAgent().flushSync();
      ResultInfo info = this.getRemoteAgent().send(108, requestOptions, request, RequestPriority.normal);
      IRowset rowset = this.processReturnedRowset(info, groupPath, request.getMetaData());
      if (groupPath == null) {
         this.m_spFlatViewRowset = rowset;
      }
      RecordBatches recordBatches = rowset.getRecordBatches();
      if (recordBatches != null && recordBatches.size() > 0) {
         IRecordBatch firstBatch = recordBatches.getRecordBatch(0);
         int firstRecordKey = firstBatch.getFirstRecordKey();
         rowset.setFirstRecordKey(firstRecordKey);
      }

      RowsetControllerEvent event = new RowsetControllerEvent(this, groupPath, rowset);
      this.fireOnRowsetChanged(event);
      return rowset;
   }

   public int getRowsetBatchSize() {
      return this.m_RowsetbatchSize;
   }

   boolean getSearchResult(RowsetSearchResult result) throws ReportSDKException {
      boolean hasMore = false;
      RowsetRequest request = result.getRequestObject();
      int requestOptions = result.getRequestOptions();
      IRowset rowset = result.getRowset();
      int previousBatchCount = 0;
      boolean isNewRowset = false;
      if (rowset == null) {
         rowset = new Rowset();
         rowset.setBatchSize(request.getBatchSize());
         request.setPreviousBookmark(-1);
         previousBatchCount = 0;
         isNewRowset = true;
      } else {
         request.setPreviousBookmark(this.getLastRecordKeyInBatches(rowset, -1));
         previousBatchCount = rowset.getRecordBatches().size();
      }

      this.getRemoteAgent().flushSync();
      ResultInfo info = this.getRemoteAgent().send(138, requestOptions, request, RequestPriority.normal);
      IRowset resultRowset = this.processReturnedBatch(info, rowset, previousBatchCount);
      if (isNewRowset) {
         IRowset returnedRowset = (IRowset)info.getResultObj();
         resultRowset.setMetaData(result.getRequestObject().getMetaData());
         if (returnedRowset != null) {
            resultRowset.setBatchSize(returnedRowset.getBatchSize());
            int totalRecordCount = resultRowset.getTotalRecordCount();
            if (totalRecordCount == -1) {
               resultRowset.setTotalRecordCount(returnedRowset.getTotalRecordCount());
            }

            resultRowset.setIsRecordKeyConsecutive(returnedRowset.getIsRecordKeyConsecutive());
         }
      }

      int batchSize = resultRowset.getBatchSize();
      RecordBatches recordBatches = resultRowset.getRecordBatches();
      int batchCount = recordBatches.size();
      int lastBatchRecordCount = 0;
      if (batchCount > 0) {
         IRecordBatch lastBatch = recordBatches.getRecordBatch(batchCount - 1);
         lastBatchRecordCount = lastBatch.getRecordCount();
         if (isNewRowset) {
            IRecordBatch firstBatch = recordBatches.getRecordBatch(0);
            int firstRecordKey = firstBatch.getFirstRecordKey();
            resultRowset.setFirstRecordKey(firstRecordKey);
         }
      }

      // more results may follow when a new, full batch arrived
      hasMore = batchCount != previousBatchCount && lastBatchRecordCount >= batchSize;
      result.setRowset(resultRowset);
      RowsetControllerEvent event = new RowsetControllerEvent(this, result, hasMore);
      this.fireOnSearchResultChanged(event);
      return hasMore;
   }

   RowsetSearchResult getSearchResult(IGroupPath groupPath, IFilter filter, Fields fields, int batchSize, boolean searchForward) throws ReportSDKException {
      groupPath = this.translateNullGroupPath(groupPath);
      if (groupPath == null) {
         throw new NullPointerException();
      } else {
         if (fields.size() == 0) {
            throw new IllegalArgumentException();
         } else if (this.getRemoteAgent() == null) {
            ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getLocale()));
         }

         RowsetRequest request = new RowsetRequest();
         IRowsetMetaData metaData = new RowsetMetaData();
         metaData.setDataFields(fields);
         String filterText = "\u0000";
         if (filter != null) {
            String computedText = filter.computeText();
            filterText = computedText;
         }

         int requestOptions = searchForward ? 1 : 3;
         request.setGroupPath(groupPath);
         request.setBatchSize(batchSize);
         request.setMetaData(metaData);
         request.setFilter(filterText);
         request.setParameterFields(this.getParameterFields());
         RowsetSearchResult result = new RowsetSearchResult(this);
         result.setRequestObject(request);
         result.setRequestOptions(requestOptions);
         return result;
      }
   }

   Object getSpecialFieldValue(SpecialFieldType type) {
      Object value = this.m_SpecialFieldVals.get(type);
      if (value == null) {
         value = "";
      }

      return value;
   }

   public String getSQLStatement(IGroupPath groupPath, String statement) throws ReportSDKException {
      String sqlStatement = "";
      String option = "";
      if (!this.m_DatabaseController.canExecuteSQL()) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_SQLStatement_NotSupported", this.getLocale()));
      }

      IGroupPath path = this.translateNullGroupPath(groupPath);
      PropertyBag bag = new PropertyBag();
      if (path != null) {
         bag.put("GroupPath", path);
      }

      bag.put("ParameterFields", this.getParameterFields());
      this.getRemoteAgent().flushSync();
      ResultInfo info = this.getRemoteAgent().send(169, option != null ? 1 : 0, bag, RequestPriority.normal);
      if (ResultCode.FAILED(info.getResultCode())) {
         ExceptionHelper.throwResultInfoException(info, this.getLocale());
      }

      IXMLSerializable resultObj = info.getResultObj();
      if (resultObj instanceof SQLStatementResult) {
         SQLStatementResult result = (SQLStatementResult)resultObj;
         if (result != null && this.m_DatabaseController != null) {
            if (this.m_DatabaseController.getReportDocument().getReportOptions().getEnableSelectDistinctRecords()) {
               sqlStatement = result.getSpecialStatement();
            } else {
               sqlStatement = result.getStatement();
            }

            result.getSpecialStatement();
         }
      }

      return sqlStatement;
   }

   public TotallerNodes getSubTotallerNodes(IGroupPath groupPath) throws ReportSDKException {
      this.checkViewReportRight();
      IGroupPath path = this.translateNullGroupPath(groupPath);
      if (path == null) {
         path = this.m_EmptyGroupPath;
      }

      ITotallerNode node = this.getTotallerForGroupPath(path);
      return this.getSubTotallerNodes(node);
   }

   private TotallerNodes getSubTotallerNodes(ITotallerNode node) throws ReportSDKException {
      if (this.getRemoteAgent() == null) {
         ReportSDKException.throwReportSDKException(-2147215357, SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getLocale()));
      }

      if (!this.isSubtotallerReadyToServe(node)) {
         IGroupPath groupPath;
         if (node != null) {
            groupPath = node.getGroupPath();
         } else {
            groupPath = this.m_EmptyGroupPath;
         }

         PropertyBag bag = new PropertyBag();
         bag.put("GroupPath", groupPath);
         bag.put("ParameterFields", this.getParameterFields());
         this.getRemoteAgent().flushSync();
         ResultInfo info = this.getRemoteAgent().send(145, 0, bag, RequestPriority.normal);
         if (ResultCode.FAILED(info.getResultCode())) {
            ExceptionHelper.throwResultInfoException(info, this.getLocale());
         }

         this.processReturnedTotaller(info, node);
         RowsetControllerEvent event = new RowsetControllerEvent(this, TotallerChangedType.nodeChildren, node);
         this.fireOnTotallerChanged(event);
      }

      if (node == null) {
         node = this.m_RootTotallerNode;
      }

      return node.getChildren();
   }

   private ITotallerNode getTotallerForGroupPath(IGroupPath groupPath) throws ReportSDKException {
      if (this.m_RootTotallerNode == null) {
         this.getSubTotallerNodes((ITotallerNode)null);
      }

      ITotallerNode currentNode = this.m_RootTotallerNode;
      if (!this.isEmptyGroupPath(groupPath)) {
         int pathSize = groupPath.size();

         // walk down the totaller tree one group level at a time
         for(int i = 0; i < pathSize; ++i) {
            Object valueItem = groupPath.getValueItem(i);
            ITotallerNode childNode = null;
            TotallerNodes children = null;
            if (!this.isSubtotallerReadyToServe(currentNode)) {
               children = this.getSubTotallerNodes(currentNode);
            } else {
               children = currentNode.getChildren();
            }

            int childCount = 0;
            if (children != null) {
               childCount = children.size();
            }

            if (childCount <= 0) {
               currentNode = null;
            } else if (valueItem instanceof Number) {
               try {
                  int childIndex = ((Number)valueItem).intValue();
                  if (childIndex >= 0 && childCount > childIndex) {
                     childNode = children.getTotallerNode(childIndex);
                     currentNode = childNode;
                  } else {
                     currentNode = null;
                  }
               } catch (Exception e) {
                  Object[] params = new Object[]{valueItem};
                  ReportSDKException.throwReportSDKException(-2147467259, SDKResourceManager.getStringWithParams("Error_InvalidGroupPath", this.getLocale(), params));
               }
            } else if (valueItem instanceof String) {
               int j;
               for(j = 0; j < childCount; ++j) {
                  childNode = children.getTotallerNode(j);
                  if (childNode.getName().equals(valueItem)) {
                     currentNode = childNode;
                     break;
                  }
               }

               if (j == childCount) {
                  currentNode = null;
               }
            } else {
               Object[] params = new Object[]{valueItem.toString()};
               ReportSDKException.throwReportSDKException(-2147467259, SDKResourceManager.getStringWithParams("Error_InvalidGroupPath", this.getLocale(), params));
            }

            if (currentNode == null) {
               break;
            }
         }
      }

      if (currentNode == null) {
         Object[] params = new Object[]{groupPath.toString()};
         ReportSDKException.throwReportSDKException(-2147467259, SDKResourceManager.getStringWithParams("Error_GroupPathNotExist", this.getLocale(), params));
      }

      return currentNode;
   }

   public ITotallerNode getTotallerNode(IGroupPath groupPath) throws ReportSDKException {
      this.checkViewReportRight();
      IGroupPath path = this.translateNullGroupPath(groupPath);
      if (path == null) {
         path = this.m_EmptyGroupPath;
      }

      return this.getTotallerForGroupPath(path);
   }

   private boolean isEmptyGroupPath(IGroupPath groupPath) {
      long size = 0L;
      if (groupPath != null) {
         size = groupPath.size();
      }

      return size == 0L;
   }

   boolean isPrimitiveDataType(FieldValueType type) {
      switch (type.value()) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 15:
            return true;
         case 12:
         case 13:
         case 14:
         default:
            return false;
      }
   }

   public boolean isServerCacheFilled() throws ReportSDKException {
      if (this.getRemoteAgent() == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getLocale()));
      }

      this.getRemoteAgent().flushSync();
      ResultInfo info = this.getRemoteAgent().send(249, 0, (IXMLSerializable)null, RequestPriority.normal);
      if (!ResultCode.SUCCEEDED(info.getResultCode())) {
         info.setResultCode(-2147467259);
         ExceptionHelper.throwResultInfoException(info, this.getLocale());
      }

      PropertyBag bag = (PropertyBag)info.getResultObj();
      return (Boolean)bag.get("HasSaveData");
   }

   private boolean isSubtotallerReadyToServe(ITotallerNode node) {
      if (node != null) {
         TotallerNodes children = node.getChildren();
         if (children == null) {
            return true;
         }

         if (children.size() == 0) {
            int recordCount = node.getRecordCount();
            int firstRecordKey = node.getFirstRecordKey();
            return recordCount >= 0 && firstRecordKey >= 0;
         }

         return true;
      }

      return false;
   }

   private IRowset processReturnedBatch(ResultInfo info, IRowset rowset, int startIndex) throws ReportSDKException {
      if (!ResultCode.SUCCEEDED(info.getResultCode())) {
         info.setResultCode(-2147467259);
         ExceptionHelper.throwResultInfoException(info, this.getLocale());
      }

      IRowset resultRowset = (IRowset)info.getResultObj();
      if (resultRowset != null) {
         RecordBatches recordBatches = rowset.getRecordBatches();
         int batchCount = recordBatches.size();
         RecordBatches returnedBatches = resultRowset.getRecordBatches();
         int returnedCount = returnedBatches.size();
         // pad with empty batches so the returned ones can be placed at startIndex
         if (returnedCount > 0 && startIndex + returnedCount > batchCount) {
            for(int i = batchCount; i < startIndex + returnedCount; ++i) {
               recordBatches.add(this.m_EmptyRecordBatch);
            }
         }

         for(int i = 0; i < returnedCount; ++i) {
            recordBatches.set(startIndex + i, returnedBatches.getRecordBatch(i));
         }

         this.checkEndOfRowset(rowset, returnedCount == 0);
      }

      return rowset;
   }

   private void processReturnedBrowseValues(ResultInfo info, ITable table, Fields fields) throws ReportSDKException {
      if (info == null) {
         throw new NullPointerException();
      } else {
         if (ResultCode.FAILED(info.getResultCode())) {
            ExceptionHelper.throwResultInfoException(info, this.getLocale());
         }

         IRowset resultRowset = (IRowset)info.getResultObj();
         if (resultRowset != null) {
            if (table != null) {
               resultRowset.getMetaData().setDataFields(fields);
               this.m_BrowseStore.addBrowseTableValues(table, resultRowset);
            } else {
               this.m_BrowseStore.addBrowseFieldValues(fields, resultRowset);
            }
         }

      }
   }

   private void processReturnedRecordKeys(ResultInfo info, IGroupPath groupPath, IRowset rowset, int maxRecords, boolean flag) throws ReportSDKException {
      if (info != null) {
         if (ResultCode.FAILED(info.getResultCode())) {
            ExceptionHelper.throwResultInfoException(info, this.getLocale());
         }

         IRowset resultRowset = (IRowset)info.getResultObj();
         if (resultRowset != null) {
            RecordBatches recordBatches = rowset.getRecordBatches();
            RecordBatches returnedBatches = resultRowset.getRecordBatches();
            int returnedCount = returnedBatches.size();

            for(int i = 0; i < returnedCount; ++i) {
               recordBatches.add(returnedBatches.getRecordBatch(i));
            }

            this.checkEndOfRowset(rowset, returnedCount == 0);
         }

      }
   }

   private IRowset processReturnedRowset(ResultInfo info, IGroupPath groupPath, IRowsetMetaData metaData) throws ReportSDKException {
      if (info != null) {
         if (info.getResultCode() != 0) {
            ExceptionHelper.throwResultInfoException(info, this.getLocale());
         }

         IRowset resultRowset = (IRowset)info.getResultObj();
         if (resultRowset != null) {
            RecordBatches recordBatches = resultRowset.getRecordBatches();
            int batchCount = recordBatches.size();
            this.checkEndOfRowset(resultRowset, batchCount == 0);
            return resultRowset;
         }
      }

      return null;
   }

   private void processReturnedTotaller(ResultInfo info, ITotallerNode node) throws ReportSDKException {
      if (info != null) {
         if (ResultCode.FAILED(info.getResultCode())) {
            ExceptionHelper.throwResultInfoException(info, this.getLocale());
         }

         IXMLSerializable resultObj = info.getResultObj();
         if (resultObj instanceof ITotallerNode) {
            ITotallerNode returnedNode = (ITotallerNode)resultObj;
            if (returnedNode != null) {
               if (node == null) {
                  this.m_RootTotallerNode = returnedNode;
               } else {
                  this.copyTotallerContent(returnedNode, node, false);
               }
            }

         }
      }
   }

   public void refresh() throws ReportSDKException {
      this.checkRefreshReportRight();
      if (this.getRemoteAgent() == null) {
         ReportSDKServerException.throwReportSDKServerException(-2147217387, SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getLocale()));
      }

      this.fireOnCacheStatusChanging(new RowsetControllerEvent(this, CacheStatusChangedType.serverSideClear, (RowsetCursor[])null));
      RefreshDataRequest request = new RefreshDataRequest();
      request.setMaxNumOfRecords(this.m_MaxNumOfRecords);
      this.getRemoteAgent().flushSync();
      ResultInfo info = this.getRemoteAgent().send(163, 0, request, RequestPriority.normal);
      if (ResultCode.FAILED(info.getResultCode())) {
         ExceptionHelper.throwResultInfoException(info, this.getLocale());
      }

      this.fireOnCacheStatusChanged(new RowsetControllerEvent(this, CacheStatusChangedType.serverSideClear, (RowsetCursor[])null));
      this.clearClientCaches();
   }

   void removeListener(ReportClientDocument document) {
      this.m_EventProxy.removeListener(document);
      this.m_EventProxy.m_RowsetController = null;
   }

   void removeListener(SubreportClientDocument document) {
      this.m_EventProxy.removeListener(document);
      this.m_EventProxy.m_RowsetController = null;
   }

   private void requestTotalRecordCount(IGroupPath groupPath, IRowset rowset) throws ReportSDKException {
      if (rowset == null) {
         throw new NullPointerException();
      } else if (rowset.getIsTotalRecordKnown()) {
         return;
      }
      RowsetRequest request = new RowsetRequest();
      int requestOptions = this.getRecNumRequestObject(groupPath, Integer.MAX_VALUE, -1, request);
      this.getRemoteAgent().flushSync();
      ResultInfo info = this.getRemoteAgent().send(108, requestOptions, request, RequestPriority.normal);
      if (info != null) {
         if (ResultCode.FAILED(info.getResultCode())) {
            ExceptionHelper.throwResultInfoException(info, this.getLocale());
         }

         IRowset resultRowset = (IRowset)info.getResultObj();
         if (resultRowset != null) {
            int totalRecordCount = resultRowset.getTotalRecordCount();
            rowset.setTotalRecordCount(totalRecordCount);
         }
      }

   }

   void setDataDefinition(IDataDefinition dataDefinition) {
      this.m_DataDefinition = dataDefinition;
   }

   public void setDefaultNumOfBrowsingRecords(int defaultNumOfBrowsingRecords) {
      this.m_DefaultNumOfBrowsingRecords = defaultNumOfBrowsingRecords;
   }

   public void setMaxNumOfRecords(int maxNumOfRecords) {
      this.m_MaxNumOfRecords = maxNumOfRecords;
   }

   public void setNumOfCachedBatches(int numOfCachedBatches) {
      if (numOfCachedBatches <= 0) {
         numOfCachedBatches = -1;
      }

      this.m_NumOfCachedBatches = numOfCachedBatches;
   }

   public void setRefreshOptions(int refreshOptions) {
      this.m_refreshOptions = refreshOptions;
   }

   public void setRowsetBatchSize(int rowsetBatchSize) {
      if (this.m_RowsetbatchSize != rowsetBatchSize) {
         this.m_RowsetbatchSize = rowsetBatchSize;
      }

   }

   void setSpecialFieldValue(SpecialFieldType type, Object value) {
      if (!this.m_SpecialFieldVals.isEmpty() && this.m_SpecialFieldVals.get(type) != null) {
         this.m_SpecialFieldVals.remove(type);
      }

      this.m_SpecialFieldVals.put(type, value);
   }

   private IGroupPath translateNullGroupPath(IGroupPath groupPath) {
      if (groupPath != null && groupPath.size() <= 0) {
         groupPath = null;
      }

      return groupPath;
   }

   private int updateBatchNumber(IGroupPath groupPath, IRowset rowset, int batchNumber) throws ReportSDKException {
      int result = -1;
      boolean isLastBatch = batchNumber == Integer.MAX_VALUE;
      int batchSize = rowset.getBatchSize();
      int batchSize1 = rowset.getBatchSize();
      rowset.getRecordBatches();
      int maxRecords = isLastBatch ? this.m_MaxNumOfRecords : (batchNumber - rowset.getRecordBatches().size()) * batchSize;
      if (!isLastBatch && maxRecords <= 0) {
         result = batchNumber;
      } else {
         // fetch the missing record keys so the batch number can be resolved
         int lastRecordKey = this.getLastRecordKeyInBatches(rowset);
         RowsetRequest request = new RowsetRequest();
         int requestOptions = this.getRecNumRequestObject(groupPath, lastRecordKey, -1, request);
         request.setRowsetMaxRecords(maxRecords);
         this.getRemoteAgent().flushSync();
         ResultInfo info = this.getRemoteAgent().send(108, requestOptions, request, RequestPriority.normal);
         this.processReturnedRecordKeys(info, groupPath, rowset, maxRecords, false);
         int batchCount = rowset.getRecordBatches().size();
         if (!isLastBatch && batchCount > batchNumber) {
            result = batchNumber;
         } else {
            result = batchCount - 1;
         }
      }

      return result;
   }
}
