/*
 * Manages the data-layer data source (IDLDataSource) for one context definition of an RDP query,
 * creating it when first needed and reading records through it in stages. A RecordProcessingState
 * tracks the stages: startProcessingRecords chooses refresh or recycle, continueProcessingRecords
 * reads batches, and finishProcessingRecords marks the pass finished. Readers such as getRowSet
 * and fetchGroupPath go through getRealDataSource, which first runs processing until the source is
 * ready. acquire and release keep a use count and pass it on to the underlying data source, which
 * the QueryDataSourceManager shares by query and processing plan. Refresh audit details are kept
 * in a document-wide AuditResult under a key private to this object.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.IDFConnectionAuditInfo;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMParameterizedTable;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.RecordProcessingState;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.CDObjectWithDependencies;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.DBConnectivityUnsupportedException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MaskBase;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.NeedsVerifyOnFirstRefreshException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.audit.AuditResult;
import com.dranetor.reports.common.audit.IParameterInfo;
import com.dranetor.reports.common.audit.IRefreshAuditInfo;
import com.dranetor.reports.common.audit.ParameterInfo;
import com.dranetor.reports.common.audit.RefreshAuditInfo;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.progress.IDocumentProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.datalayer.DataLayerDataSourceFactory;
import com.dranetor.reports.datalayer.DataLayerException;
import com.dranetor.reports.datalayer.DefinitionRequireRefreshResult;
import com.dranetor.reports.datalayer.ExecuteOptions;
import com.dranetor.reports.datalayer.IDLDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IParameterManager;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Subclasses supply the manager coordinator, the RDPQuery and parameter values by name; everything
 * else here is built on those three hooks.
 */
abstract class AbstractDataSource extends CDObjectWithDependencies {
   private static final Logger logger;
   /**
    * Stays -1 until set or loaded; it selects the context definition and the current and previous
    * processing plans on the RDPQuery.
    */
   private int contextDefinitionID = -1;
   /**
    * Null until initDataSource runs, and set back to null when release drops useCount to zero or
    * below.
    */
   protected IDLDataSource realDataSource;
   /**
    * Replaced with a fresh RecordProcessingState whenever setIsReady(false) runs, which throws
    * away all progress of the current pass.
    */
   private RecordProcessingState recordProcessingState = new RecordProcessingState();
   /**
    * Read once when the class loads from the LOADED_BY_SERVER setting, default false; when true,
    * connections are logged off after a finished pass and after a failed batch or query fetch.
    */
   private static final boolean logoffConnectionsWhenFinishedProcessing;
   // acquisitions made while no real data source existed yet; applied once it is created
   private int unSetUseCountsForRealDataSource = 0;
   /**
    * Net count of acquire minus release calls on this object, whether or not a real data source
    * existed at the time.
    */
   private int useCount = 0;
   /**
    * True only while addProvidedRowset runs its finishFirstPass; the finally block there clears it
    * even when that pass throws.
    */
   protected boolean addingNewRecords = false;
   /**
    * Identity key for this object's entry in the shared AuditResult, so several data sources of
    * one document keep separate refresh audit entries.
    */
   private final Object auditInfoKey = new Object();

   protected int getContextDefinitionID() {
      return this.contextDefinitionID;
   }

   protected void setContextDefinitionID(int contextDefID) {
      this.contextDefinitionID = contextDefID;
   }

   /**
    * Returns null when there is no RDPQuery or it has no definition for the current ID.
    */
   public ContextDefinition getContextDefinition() {
      RDPQuery rdpQuery = this.getRDPQuery();
      return rdpQuery != null ? rdpQuery.getContextDefinition(this.contextDefinitionID) : null;
   }

   protected Context getRootContext() {
      ContextDefinition contextDef = this.getContextDefinition();
      return contextDef != null ? contextDef.getContext() : null;
   }

   /**
    * Calls getRootContext without a null check, so a context definition must exist before this is
    * called.
    */
   protected Context getRootDetailContext() {
      return this.getRootContext().getInnermostGroupContext();
   }

   protected Context getContext(GroupPath groupPath) {
      ContextDefinition contextDef = this.getContextDefinition();
      return contextDef != null ? contextDef.getContext(groupPath) : null;
   }

   /**
    * Asking for the real data source may run the whole record pass first; logon and driver
    * failures come back wrapped in a DataEngineException with no message.
    */
   boolean isContextValid(Context ctx) throws DataEngineException {
      assert ctx.getID() == this.getContextDefinitionID();
      IDLDataSource ids;
      try {
         ids = this.getRealDataSource();
      } catch (LogonFailureException e) {
         throw new DataEngineException((String)null, e);
      } catch (MissingDBDriverException e) {
         throw new DataEngineException((String)null, e);
      }
      return ids.isContextValid(ctx);
   }

   /**
    * The context must belong to this data source's definition (checked only when assertions are
    * enabled); rows are served only after processing is complete.
    */
   public IRARowSet getRowSet(Context context) throws CrystalException {
      assert context.getID() == this.contextDefinitionID;
      return this.getRealDataSource().getRowSet(context);
   }

   public GridContextDefinition getGridContextDefinition(GridContextDefinitionID id) {
      RDPQuery rdpQuery = this.getRDPQuery();
      return rdpQuery != null ? rdpQuery.getGridContextDefinition(id) : null;
   }

   public GridContext getGridContext(GridContextDefinitionID id) {
      GridContextDefinition gcd = this.getGridContextDefinition(id);
      return gcd != null ? gcd.getGridContext() : null;
   }

   /**
    * Like getRowSet, this completes any pending record processing before asking the data layer for
    * the aggregate store.
    */
   public IFetchAggregateValue getGridAggregateStore(GridContext g) throws CrystalException {
      return this.getRealDataSource().getGridAggregateStore(g);
   }

   /**
    * Unlike isContextValid, logon and driver failures pass through unchanged here; only
    * DataLayerException is wrapped.
    */
   GroupPath fetchGroupPath(Context ctx) throws DataEngineException, LogonFailureException, MissingDBDriverException {
      IDLDataSource ids = this.getRealDataSource();

      try {
         return ids.fetchGroupPath(ctx);
      } catch (DataLayerException e) {
         throw new DataEngineException("", e);
      }
   }

   abstract DataSourceManagerCoordinator getManagerCoordinator();

   abstract RDPQuery getRDPQuery();

   /**
    * May return null; setParameterValues then leaves the table parameter unchanged.
    */
   protected abstract IParameterValueProvider.IParameterValues getParameterValues(String parameterName) throws ParameterException;

   /**
    * Both conditions are needed: a finished state is not enough if the context definition has
    * since been removed.
    */
   boolean isReady() {
      return this.recordProcessingState.isFinished() && this.getContextDefinition() != null;
   }

   /**
    * Empty here; called before an unstable state is thrown away, so subclasses can override it to
    * stop work in progress.
    */
   void abortCurrentRecordProcessing() {
   }

   /**
    * False first aborts any pass left in an unstable state, then discards the state, so the next
    * processing call starts again from startProcessingRecords.
    */
   void setIsReady(boolean val) {
      if (val) {
         this.recordProcessingState.setFinished();
      } else {
         if (RecordProcessingState.isStateUnstable(this.recordProcessingState)) {
            this.abortCurrentRecordProcessing();
         }

         this.recordProcessingState = new RecordProcessingState();
      }

   }

   /**
    * The no-argument startBackgroundProcessing already loops until ready, so this loop normally
    * runs once; it turns logon and driver failures into DataEngineException.
    */
   void finishFirstPass() throws DataEngineException {
      try {
         while(!this.isReady()) {
            this.startBackgroundProcessing();
         }

      } catch (LogonFailureException e) {
         throw new DataEngineException("", e);
      } catch (MissingDBDriverException e) {
         throw new DataEngineException("", e);
      }
   }

   /**
    * Brings the source to a ready state, then switches it back to a refresh read, hands the row
    * set to the data layer, runs a second full pass over the added rows and closes the provided
    * source at the end.
    */
   public void addProvidedRowset(IRowSet rowSet) throws DataEngineException, MissingDBDriverException {
      if (RecordProcessingState.isStateUnstable(this.recordProcessingState)) {
         this.abortCurrentRecordProcessing();
      }

      // startProcessingRecords does nothing when the state is not uninitialized, so the source can
      // still be null afterwards and is checked again below.
      if (this.realDataSource == null) {
         this.startProcessingRecords();
      }

      try {
         this.startBackgroundProcessing();
      } catch (LogonFailureException e) {
         throw new DataEngineException("", e);
      } catch (MissingDBDriverException e) {
         throw new DataEngineException("", e);
      }

      if (this.realDataSource == null) {
         logger.error("Real data source is missing when trying to add provided rowset");
         throw new DataEngineException("JRC00005423", "", DataEngineResources.getFactory(), "FailedToCreateDataSource");
      } else {
         if (logger.isInfoEnabled()) {
            logger.info("Adding new records to data source");
         }

         // Moves the finished state back to reading with refresh, so the following finishFirstPass
         // executes the data source with ForceRefresh and takes in the new rows.
         this.recordProcessingState.setReadingRecords();
         this.recordProcessingState.setRefresh();

         try {
            this.realDataSource.addProvidedDataSource(rowSet);
         } catch (DataLayerException e) {
            throw new DataEngineException("", e);
         }

         this.addingNewRecords = true;

         try {
            this.finishFirstPass();
         } finally {
            this.addingNewRecords = false;
         }

         // Runs only after the second pass finished without an exception.
         try {
            this.realDataSource.finishProcessingProvidedDataSource();
         } catch (DataLayerException e) {
            throw new DataEngineException("", e);
         }

      }
   }

   /**
    * Looks for a cached data source under the new plan, then under the previous plan; a cached
    * source compatible with the new runtime is reused and redefined, and any other case gets a new
    * source from the factory.
    */
   void initDataSource() throws DataEngineException {
      if (logger.isInfoEnabled()) {
         logger.info("Initializing data source");
      }

      RDPQuery rdpQuery = this.getRDPQuery();
      ProcessingPlan newProcessingPlan = rdpQuery.getProcessingPlan(this.contextDefinitionID);
      // A missing plan for this context definition ends initialization before any data source is
      // looked up or replaced.
      if (newProcessingPlan == null) {
         throw new DataEngineException("JRC00003183", "", DataEngineResources.getFactory(), "FailedToBuildProcessingPlans");
      } else {
         try {
            ProcessingPlan oldProcessingPlan = rdpQuery.getPreviousProcessingPlan(this.contextDefinitionID);
            IDLDataSource oldRealDataSource = this.realDataSource;
            QueryDataSourceManager dsManager = this.getManagerCoordinator().getQueryDataSourceManager();
            this.realDataSource = dsManager.get(rdpQuery, newProcessingPlan);
            if (this.realDataSource == null) {
               this.realDataSource = dsManager.get(rdpQuery, oldProcessingPlan);
            }

            IDFRuntime df = rdpQuery.getDFRuntime(newProcessingPlan.getQueryManager());
            if (this.realDataSource != null && this.realDataSource.isDataSourceCompatible(df)) {
               this.realDataSource.setDefinition(newProcessingPlan, df);
               // The reused source is no longer listed under the previous plan; it is registered
               // under the new plan a few lines down.
               dsManager.remove(rdpQuery, oldProcessingPlan);
            } else {
               this.realDataSource = DataLayerDataSourceFactory.createDataSource(newProcessingPlan, df, this.getManagerCoordinator().getTempFileManager(), this.getManagerCoordinator().getReportDocument().getWorkerProgress());
            }

            // Must come before releaseOldRealDataSource, which asserts that no buffered
            // acquisitions remain; it also makes the pending uses count before the source is
            // cached.
            this.updateRealDataSourceUseCounts();
            dsManager.put(rdpQuery, newProcessingPlan, this.realDataSource);
            // Moves the uses held on the source this object had before to the one it now holds.
            this.releaseOldRealDataSource(oldRealDataSource);
            rdpQuery.updateOldProcessingPlanList(oldProcessingPlan, newProcessingPlan);
         } catch (DataLayerException e) {
            throw new DataEngineException("", e);
         }
      }
   }

   /**
    * Applies acquisitions buffered while no source existed: for example, two acquire calls with a
    * null source leave the counter at 2, and this later makes two acquire calls on the new source
    * and sets the counter to 0.
    */
   private void updateRealDataSourceUseCounts() {
      if (this.realDataSource != null) {
         while(this.unSetUseCountsForRealDataSource > 0) {
            this.realDataSource.acquire();
            --this.unSetUseCountsForRealDataSource;
         }
      }

   }

   /**
    * A ready source needs no refresh and a missing definition always does; otherwise it repeats
    * the lookup of initDataSource without storing anything and asks the cached source.
    */
   boolean needRefresh() throws DataEngineException {
      if (this.isReady()) {
         return false;
      } else if (this.getContextDefinition() == null) {
         return true;
      } else {
         try {
            RDPQuery rdpQuery = this.getRDPQuery();
            QueryDataSourceManager dsManager = this.getManagerCoordinator().getQueryDataSourceManager();
            ProcessingPlan processingPlan = rdpQuery.getProcessingPlan(this.contextDefinitionID);
            IDLDataSource ds = dsManager.get(rdpQuery, processingPlan);
            if (ds == null) {
               ProcessingPlan prevPlan = rdpQuery.getPreviousProcessingPlan(this.contextDefinitionID);
               ds = dsManager.get(rdpQuery, prevPlan);
            }

            IDFRuntime df = rdpQuery.getDFRuntime(processingPlan.getQueryManager());
            if (ds != null && ds.isDataSourceCompatible(df)) {
               // Side effect: the cached source is redefined for the current plan even though this
               // only answers a question.
               ds.setDefinition(processingPlan, df);
               // Passes false where startProcessingRecords passes whether the document's
               // verify-on-first-refresh step is still undone.
               return ds.doesDefinitionRequireRefresh(false).refreshRequired;
            } else {
               // No usable cached source means a new one would be created, so a refresh is
               // reported.
               df.release();
               return true;
            }
         } catch (DataLayerException e) {
            throw new DataEngineException("", e);
         }
      }
   }

   /**
    * Returns true only when a refresh was chosen; returns false both for a recycle and when the
    * state was not uninitialized, so callers use the result to decide whether refresh audit info
    * is set up.
    */
   boolean startProcessingRecords() throws DataEngineException {
      assert this.recordProcessingState.isUninitialized();
      if (!this.recordProcessingState.isUninitialized()) {
         return false;
      } else {
         try {
            IDFDesign dataFoundation = this.getRDPQuery().getDataFoundation();
            dataFoundation.setVerifyOnFirstRefresh(this.getManagerCoordinator().getReportDocument().getReportDefinition().getReportOptions().getVerifyOnFirstRefreshOption());
            IDataSourceManager datasourceManager = this.getManagerCoordinator().getReportDocument().getDataSourceManager();
            // The document-level flag is read before initDataSource so the refresh check below can
            // be told whether verification is still pending.
            boolean originalVerifyFirstRefreshDone = datasourceManager.isVerifyOnFirstRefreshDone();
            this.initDataSource();
            // Drops the audit entry of an earlier pass; a new one is created only on the refresh
            // path, so recycled passes record no audit info.
            this.discardAuditInfo();
            // Done before the refresh check, so the parameterized tables hold the current values
            // when the data source decides.
            this.setCurrParameterValueInDFTable(dataFoundation);
            DefinitionRequireRefreshResult refreshResult = this.realDataSource.doesDefinitionRequireRefresh(!originalVerifyFirstRefreshDone);
            boolean shouldRefresh = refreshResult.refreshRequired;
            // Once the document records verification as done it stays done; this pass can only set
            // it, never clear it.
            boolean newVerifyFirstRefreshDone = originalVerifyFirstRefreshDone || refreshResult.verifyOnFirstRefreshDone;
            datasourceManager.setVerifyOnFirstRefreshDone(newVerifyFirstRefreshDone);
            if (shouldRefresh) {
               if (logger.isInfoEnabled()) {
                  logger.info("Refreshing data source.");
               }

               // Throws DBConnectivityUnsupportedException before any parameters are sent when
               // connections are disallowed and the plan needs one.
               this.checkDatabaseConnectability();
               this.setDBParameters();
               this.recordProcessingState.setRefresh();
            } else {
               if (logger.isInfoEnabled()) {
                  logger.info("Recycling data source.");
               }

               this.recordProcessingState.setRecycle();
            }

            // Both paths end in reading records, which continueProcessingRecords asserts.
            this.recordProcessingState.setReadingRecords();
            return shouldRefresh;
         } catch (CrystalException e) {
            throw new DataEngineException("", e);
         }
      }
   }

   private void setCurrParameterValueInDFTable(IDFDesign dataFoundation) throws ParameterException, QueryEngineException {
      Iterator it = dataFoundation.getTables().iterator();

      while(it.hasNext()) {
         IDFMTable table = (IDFMTable)it.next();
         if (table instanceof IDFMParameterizedTable) {
            IDFMParameterizedTable paramTable = (IDFMParameterizedTable)table;
            this.setParameterValues(paramTable);
         }
      }

   }

   /**
    * Only input and input-output parameters are set, each from the first converted value: a
    * provider list of [10, 20] gives the table 10, and a null or empty list leaves the parameter
    * as it was.
    */
   private void setParameterValues(IDFMParameterizedTable table) throws QueryEngineException, ParameterException {
      Iterator it = table.getParameters().iterator();

      while(it.hasNext()) {
         IDFParameter tableParam = (IDFParameter)it.next();
         if (tableParam.getDirection() == DFParameterDirection.input || tableParam.getDirection() == DFParameterDirection.inputOutput) {
            IParameterValueProvider.IParameterValues values = this.getParameterValues(tableParam.getName());
            if (values != null) {
               List value = values.getConvertedValues();
               if (value != null && value.size() > 0) {
                  table.setParameterValue(tableParam, (CrystalValue)value.get(0));
               }
            }
         }
      }

   }

   /**
    * Reads one batch in the mode chosen at start; a batch shorter than maxRecords ends reading,
    * while a batch of exactly maxRecords leaves the state reading so the next call continues.
    */
   int continueProcessingRecords(int maxRecords) throws DataEngineException, MissingDBDriverException, LogonFailureException {
      // Starts from the server setting and is cleared once the batch succeeds.
      boolean logoffConnections = logoffConnectionsWhenFinishedProcessing;

      try {
         assert this.recordProcessingState.isReadingRecords();

         int recordsRead;
         if (this.recordProcessingState.isRefresh()) {
            recordsRead = this.realDataSource.execute(ExecuteOptions.ForceRefresh, maxRecords);
         } else {
            assert this.recordProcessingState.isRecycle();

            recordsRead = this.realDataSource.execute(ExecuteOptions.ForceRecycle, maxRecords);
         }

         assert recordsRead >= 0;

         // With maxRecords of Integer.MAX_VALUE, any realistic batch is shorter, so one call
         // normally finishes reading.
         if (recordsRead < maxRecords) {
            this.recordProcessingState.setFinishReadingRecords();
         }

         logoffConnections = false;
         return recordsRead;
      } catch (CrystalException e) {
         throw new DataEngineException("", e);
      } catch (GeneralException e) {
         // A failure that asks for verification on first refresh keeps the connections open.
         if (e.getCause() instanceof NeedsVerifyOnFirstRefreshException) {
            logoffConnections = false;
         }

         throw e;
      } finally {
         // only reached with the flag still set when processing failed
         if (logoffConnections) {
            this.updateRefreshAuditQueryText();
            this.logoffConnections();
         }
      }
   }

   /**
    * Marks the pass finished, which together with an existing context definition makes isReady
    * true.
    */
   void finishProcessingRecords() throws DataEngineException {
      this.recordProcessingState.setFinished();
      if (logoffConnectionsWhenFinishedProcessing) {
         this.logoffConnections();
      }

   }

   /**
    * Logs off every connection of the RDPQuery's data foundation, not only those used by this
    * pass.
    */
   private void logoffConnections() {
      if (logger.isDebugEnabled()) {
         logger.debug("Logging off database connections");
      }

      Iterator it = this.getRDPQuery().getDataFoundation().getConnections().iterator();

      while(it.hasNext()) {
         IDFMConnection cnx = (IDFMConnection)it.next();
         cnx.logoff();
      }

   }

   private void discardAuditInfo() {
      this.getAuditResult().removeRefreshAuditInfo(this.auditInfoKey);
   }

   /**
    * Takes database name, id and timestamp from the first connection of the report data
    * foundation; with no connections no entry is made, and later audit updates do nothing.
    */
   private void initializeAuditInfoForRefresh() throws DataEngineException, LogonFailureException, MissingDBDriverException {
      try {
         Collection connections = this.getManagerCoordinator().getReportDocument().getDataSourceManager().getReportDataFoundation().fetchConnectionList();

         if (connections.size() < 1) {
            return;
         }

         IDFConnectionAuditInfo connAuditInfo = ((IDFMConnection)connections.iterator().next()).getConnectionAuditInfo();
         // The query text starts as null so updateRefreshAuditQueryText can fill it in later; the
         // timestamp is System.nanoTime, a relative clock reading, and records read start at 0.
         RefreshAuditInfo info = RefreshAuditInfo.create(null, this.getQueryObjects(), System.nanoTime(), this.getAuditInfoParameters(), connAuditInfo.getDatabaseName(), connAuditInfo.getDatabaseCuid(), connAuditInfo.getDatabaseTimestamp(), 0);
         this.getAuditResult().setRefreshAuditInfo(this.auditInfoKey, info);
      } catch (ParameterException e) {
         throw new DataEngineException("", e);
      }
   }

   /**
    * Fills the query text once, only when an entry exists and has no text yet; the entry is
    * rebuilt with every other field copied, because create takes all fields together.
    */
   private void updateRefreshAuditQueryText() throws MissingDBDriverException, LogonFailureException {
      AuditResult results = this.getAuditResult();
      IRefreshAuditInfo info = results.getRefreshAuditInfo(this.auditInfoKey);
      if (info != null && info.getQueryText() == null) {
         // fetchSQLQuery can itself start processing when the state is uninitialized.
         RefreshAuditInfo newInfo = RefreshAuditInfo.create(this.fetchSQLQuery(), info.getQueryObjects(), info.getQueryTimestamp(), info.getParameterInfo(), info.getUniverseName(), info.getUniverseCuid(), info.getUniverseTimestamp(), info.getTotalRecordsRead());
         results.setRefreshAuditInfo(this.auditInfoKey, newInfo);
      }

   }

   /**
    * Adds the batch count to the running total: an entry at 500 with a batch of 200 becomes 700;
    * zero or negative counts are ignored.
    */
   private void updateRefreshAuditInfo(int recordsRead) {
      if (recordsRead > 0) {
         AuditResult results = this.getAuditResult();
         IRefreshAuditInfo existingInfo = results.getRefreshAuditInfo(this.auditInfoKey);
         if (existingInfo != null) {
            existingInfo.setTotalRecordsRead(existingInfo.getTotalRecordsRead() + recordsRead);
            results.setRefreshAuditInfo(this.auditInfoKey, existingInfo);
         }

      }
   }

   /**
    * Creates the AuditResult on first use and stores it in the main document's progress under
    * "audit_result", so all data sources of that document share one result.
    */
   private AuditResult getAuditResult() {
      IDocumentProgress progAttr = this.getManagerCoordinator().getReportDocument().getMainDocument().getProgress();
      AuditResult results = (AuditResult)progAttr.getStatus("audit_result");
      if (results == null) {
         results = AuditResult.create();
         progAttr.setStatus("audit_result", results);
      }

      return results;
   }

   private IParameterInfo getAuditInfoParameters() throws ParameterException {
      ReportDocument reportDoc = this.getManagerCoordinator().getReportDocument();
      List params = reportDoc.getReportDefinition().getFieldManager().getParameters();
      ParameterInfo paramInfo = ParameterInfo.create();
      IParameterManager parameterManager = reportDoc.getDataSourceManager().getParameterManager();
      Iterator it = params.iterator();

      while(it.hasNext()) {
         ParameterFieldDefinition pfd = (ParameterFieldDefinition)it.next();
         // Only parameters the report uses and that have a current value go into the audit info.
         if (reportDoc.getReportDefinition().fieldIsInUse(pfd)) {
            String name = pfd.getName();
            ParameterValues currentValues = parameterManager.getParameterCurrentValueAsParameterValues(name);
            if (currentValues != null) {
               if (pfd.getPromptInternal().isPassword()) {
                  // password values are never written to the audit info
                  List paramValues = new ArrayList(1);
                  paramValues.add(MaskBase.FORMATTED_PASSWORD);
                  paramInfo.addParameter(name, paramValues);
               } else {
                  paramInfo.addParameter(name, currentValues.getConvertedValues());
               }
            }
         }
      }

      return paramInfo;
   }

   /**
    * One processing step: start if uninitialized, read up to maxRecords, and finish once reading
    * is done. Returns the records read by this call, or 0 when not reading.
    */
   public int startBackgroundProcessing(int maxRecords) throws DataEngineException, LogonFailureException, MissingDBDriverException {
      try {
         // Audit info is created only when startProcessingRecords chose a refresh.
         if (this.recordProcessingState.isUninitialized() && this.startProcessingRecords()) {
            this.initializeAuditInfoForRefresh();
         }

         int ret = 0;
         if (this.recordProcessingState.isReadingRecords()) {
            ret = this.continueProcessingRecords(maxRecords);
            this.updateRefreshAuditInfo(ret);
         }

         if (this.recordProcessingState.isFinishReadingRecords()) {
            this.updateRefreshAuditQueryText();
            this.finishProcessingRecords();
         }

         return ret;
      } catch (DataEngineException e) {
         this.setIsReady(false);
         throw e;
      } catch (RuntimeException e) {
         this.setIsReady(false);
         throw e;
      }
   }

   /**
    * Repeats full-size steps until finished with a context definition present.
    */
   final void startBackgroundProcessing() throws DataEngineException, LogonFailureException, MissingDBDriverException {
      while(!this.isReady()) {
         this.startBackgroundProcessing(Integer.MAX_VALUE);
      }

   }

   /**
    * If nothing has started, this creates and sets up the data source but reads no records; on
    * failure it logs off connections when the server setting is on.
    */
   public Collection<String> fetchSQLQueries() throws DFException, LogonFailureException, MissingDBDriverException {
      boolean logoffConnections = logoffConnectionsWhenFinishedProcessing;

      try {
         if (this.recordProcessingState.isUninitialized()) {
            this.startProcessingRecords();
         }

         Collection queries = this.realDataSource.getQuery();
         logoffConnections = false;
         return queries;
      } catch (DataLayerException e) {
         throw new DFException("", e);
      } catch (DataEngineException e) {
         throw new DFException("", e);
      } finally {
         if (logoffConnections) {
            this.logoffConnections();
         }
      }
   }

   /**
    * Appends two newlines after each query: ["A", "B"] gives "A\n\nB\n\n", and a null or empty
    * collection gives "".
    */
   public String fetchSQLQuery() throws DFException, LogonFailureException, MissingDBDriverException {
      String ret = "";
      Collection queries = this.fetchSQLQueries();
      if (queries == null) {
         return ret;
      } else {
         for(Iterator it = queries.iterator(); it.hasNext(); ret = ret + "\n\n") {
            String s = (String)it.next();
            ret = ret + s;
         }

         return ret;
      }
   }

   /**
    * Copies the data layer's query objects, leaving out nulls: [q1, null, q2] becomes [q1, q2]; a
    * null collection becomes an empty list.
    */
   private Collection<String> getQueryObjects() throws DFException, LogonFailureException, MissingDBDriverException {
      Collection queryObjects = null;

      try {
         queryObjects = this.realDataSource.getQueryObjects();
      } catch (DataLayerException e) {
         throw new DFException("", e);
      }

      Collection retObjects;
      if (queryObjects == null) {
         retObjects = Collections.emptyList();
      } else {
         retObjects = new ArrayList(queryObjects.size());
         Iterator it = queryObjects.iterator();

         while(it.hasNext()) {
            String queryObject = (String)it.next();
            if (queryObject != null) {
               retObjects.add(queryObject);
            }
         }
      }

      return retObjects;
   }

   /**
    * Each required parameter is given whatever the provider returns, including null.
    */
   private void setDBParameters() throws DataLayerException, ParameterException {
      Iterator it = this.realDataSource.getRequiredParameters().iterator();

      while(it.hasNext()) {
         IDFParameter p = (IDFParameter)it.next();
         IParameterValueProvider.IParameterValues values = this.getParameterValues(p.getName());
         this.realDataSource.setParameterValue(p, values);
      }

   }

   /**
    * Keeps the data source reference and use counts; only the data source's contents and this
    * object's state are reset.
    */
   void invalidate() {
      if (logger.isInfoEnabled()) {
         logger.info("Invalidate data source.");
      }

      if (this.realDataSource != null) {
         this.realDataSource.invalidate();
      }

      this.setIsReady(false);
   }

   /**
    * Any caller can trigger a full record read here, including the database query when a refresh
    * is needed.
    */
   protected IDLDataSource getRealDataSource() throws DataEngineException, LogonFailureException, MissingDBDriverException {
      if (!this.isReady()) {
         this.startBackgroundProcessing();
      }

      assert this.realDataSource != null && this.isReady();
      return this.realDataSource;
   }

   /**
    * Writes only the context definition ID and processing state; the data source and use counts
    * are not saved.
    */
   void store(ReportArchive repDoc) throws SaveLoadException {
      repDoc.startRecord(6303, 3072, 4);
      repDoc.storeInt32(this.contextDefinitionID);
      RecordProcessingState.store(repDoc, this.recordProcessingState);
      repDoc.endRecord();
   }

   /**
    * Reads the fields in the same order store writes them.
    */
   void load(RecordReader reader) throws SaveLoadException {
      reader.openRecord(6303, 3072, 6001);
      this.contextDefinitionID = reader.loadInt32();
      this.recordProcessingState = RecordProcessingState.load(reader);
      reader.closeRecord();
   }

   /**
    * Flushes buffered acquisitions first, then either acquires the real source or adds one more
    * buffered acquisition; useCount rises in both cases.
    */
   void acquire() {
      this.updateRealDataSourceUseCounts();
      if (this.realDataSource != null) {
         this.realDataSource.acquire();
      } else {
         ++this.unSetUseCountsForRealDataSource;
      }

      ++this.useCount;
   }

   /**
    * Releasing the real source may remove its cache entries; without a source a buffered
    * acquisition is dropped. When useCount reaches zero, for example after two acquires and two
    * releases, the reference is dropped and the state reset.
    */
   void release() {
      this.updateRealDataSourceUseCounts();
      if (this.realDataSource != null) {
         this.releaseIDLDataSource(this.realDataSource);
      } else if (this.unSetUseCountsForRealDataSource > 0) {
         --this.unSetUseCountsForRealDataSource;
      }

      --this.useCount;
      if (this.useCount <= 0) {
         this.realDataSource = null;
         this.setIsReady(false);
      }

   }

   boolean isUsed() {
      return this.useCount > 0;
   }

   int getUseCount() {
      return this.useCount;
   }

   /**
    * Removes this context definition from the query, moves the cached source to the resulting plan
    * and redefines it; the state is reset even when there is no query.
    */
   void resetContextDefinition() {
      RDPQuery rdpQuery = this.getRDPQuery();
      if (rdpQuery != null) {
         try {
            ProcessingPlan plan = rdpQuery.getProcessingPlan(this.contextDefinitionID);
            if (plan != null) {
               ProcessingPlan newPlan = rdpQuery.removeContextDefinition(this.getContextDefinitionID());
               QueryDataSourceManager dsManager = this.getManagerCoordinator().getQueryDataSourceManager();
               dsManager.update(rdpQuery, plan, newPlan);
               if (newPlan != null) {
                  IDLDataSource ds = dsManager.get(rdpQuery, newPlan);
                  if (ds != null) {
                     ds.setDefinition(newPlan, rdpQuery.getDFRuntime(newPlan.getQueryManager()));
                  }
               }
            }
         } catch (DataProcessingException e) {
            // DataProcessingException is rethrown as GeneralException, since this method declares
            // no checked exceptions.
            throw new GeneralException((String)null, e);
         }
      }

      this.setIsReady(false);
   }

   /**
    * Moves useCount uses from the old source to the new one: with useCount 3 the old source is
    * released three times and the new one acquired three times; nothing moves when both are the
    * same object.
    */
   private void releaseOldRealDataSource(IDLDataSource oldRealDataSource) {
      if (oldRealDataSource != null) {
         assert this.realDataSource != null;
         assert this.unSetUseCountsForRealDataSource == 0;

         // move every use held on the old data source over to the new one
         if (oldRealDataSource != this.realDataSource) {
            for(int n = this.useCount; n > 0; --n) {
               this.releaseIDLDataSource(oldRealDataSource);
               this.realDataSource.acquire();
            }
         }
      }
   }

   /**
    * When the last use is gone, removes the cache entries for the current and previous plans only
    * where they still point to this exact object, so an entry that now holds another source is
    * kept.
    */
   private void releaseIDLDataSource(IDLDataSource ds) {
      assert ds != null && ds.isUsed();
      ds.release();
      if (!ds.isUsed()) {
         RDPQuery rdpQuery = this.getRDPQuery();
         QueryDataSourceManager dsManager = this.getManagerCoordinator().getQueryDataSourceManager();
         ProcessingPlan nextPlan = rdpQuery.getProcessingPlan(this.contextDefinitionID);
         if (nextPlan != null && ds == dsManager.get(rdpQuery, nextPlan)) {
            dsManager.remove(rdpQuery, nextPlan);
         }

         ProcessingPlan prevPlan = rdpQuery.getPreviousProcessingPlan(this.contextDefinitionID);
         if (prevPlan != null && ds == dsManager.get(rdpQuery, prevPlan)) {
            dsManager.remove(rdpQuery, prevPlan);
         }
      }
   }

   /**
    * Without a plan nothing is checked; the exception thrown is unchecked, as the method declares
    * no throws clause.
    */
   protected void checkDatabaseConnectability() {
      ProcessingPlan plan = this.getRDPQuery().getProcessingPlan(this.contextDefinitionID);
      if (plan != null) {
         boolean needsConnection = plan.needsConnection();
         ConfigurationManager configuration = Engine.getDefault().getConfigurationManager();
         if (configuration.getValue(ConfigurationManager.DISALLOW_DB_CONNECTIONS) && needsConnection) {
            throw new DBConnectivityUnsupportedException("JRC00003008", "");
         }
      }

   }

   static {
      logger = Logger.getLogger("com.dranetor.reports.dataengine.AbstractDataSource");
      // Read once for the whole class; later configuration changes do not affect it.
      logoffConnectionsWhenFinishedProcessing = Engine.getDefault().getConfigurationManager().getBoolean(ConfigurationManager.LOADED_BY_SERVER.getKey(), false);
   }
}
