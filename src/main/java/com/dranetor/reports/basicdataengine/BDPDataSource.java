/*
 * Keeps a report's records in a saved-data controller and drives that controller through a
 * processing plan. Each new plan goes through updateProcessingPlan, which compares it with the
 * previous one, updates the shared BDPProcessingState and creates a controller if there is none;
 * the controller is then told what changed. Records come in one row per call through
 * refreshDetailData, by re-reading saved records through recycle, or in bulk through
 * loadFromExternalData, and recordProcessingState tracks which of these is running and under which
 * plan. store and load write the plan, state and controller into a content-definition archive and
 * carry it with the record files of pmtFileManager in one multiplexed stream. Most query and
 * update methods delegate to controller, so they need a plan to have been applied first.
 */
package com.dranetor.reports.basicdataengine;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.torvevia.reports.datainterface.dataset.IGridValueSet;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.ISummaryField;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.ITriggeredAlertInfo;
import com.torvevia.reports.dpom.RecordProcessingState;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.BDPStateChange;
import com.torvevia.reports.dpom.processingplan.changes.ProcessingStateChangeDetector;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.archiveoptions.ArchiveOptions;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LocalizableMessage;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.MultiplexedInputStream;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.filemanagement.TempRandomAccessStorage;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.saveddata.ControllerFactory;
import com.dranetor.reports.saveddata.IAdvancedSavedDataController;
import com.dranetor.reports.saveddata.ISavedDataController;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;
import com.dranetor.reports.saveddata.bdpstate.ContextProcessingState;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

class BDPDataSource implements IDebugBDPDataSource
{
    /**
     * Assigned in the static initializer at the end of the class.
     */
    private static final Logger logger;
    private static final int currentSchema = 3072;
    /**
     * Current plan; null until a plan is applied or loaded, and set back to null by
     * prepareForRefresh and loadFromExternalData so that change detection runs against no previous
     * plan.
     */
    private ProcessingPlan processingPlan;
    /**
     * Shared processing state handed to the controller; created lazily by updateProcessingPlan or
     * by loadContentDefStream, and the source of the recurring database fields used for change
     * detection.
     */
    private BDPProcessingState bdpState;
    /**
     * Null until createController runs and again after invalidateController; createController
     * keeps an existing controller, so a new one is built only after invalidation.
     */
    private ISavedDataController controller;
    /**
     * Completeness flags of the current data; invalidated on every applied state change and set by
     * the reading and loading paths.
     */
    private BDPDataStatus dataStatus;
    /**
     * Rows seen by processNextRow; reset to 0 when a controller is created and set to the
     * controller's unfiltered count after an external load.
     */
    private int totalRecordsRead;
    /**
     * Largest value totalRecordsRead has reached since the last reset; reset at the start of a
     * refresh that resets totals and of each external load.
     */
    private int totalRecordsInRowset;
    private boolean usingPlaceholders;
    /**
     * Owns the temporary file for each saved-data stream; it is passed to the controller and used
     * by store, load and the post-V12 methods.
     */
    private BDPPmtFileManager pmtFileManager;
    private final TempFileManager2 tempFileManager;
    private final IWorkerProgress progress;
    /**
     * Tracks the multi-call operation in progress (refresh or recycle), its phase and the plan it
     * started under; replaced whenever a call arrives with a different plan.
     */
    private BDPRecordProcessingState recordProcessingState;
    
    /**
     * Fields are set before handleStateChanges because it reads progress, tempFileManager and
     * pmtFileManager to build the state and controller; a null plan makes it throw BDPException.
     */
    BDPDataSource(final ProcessingPlan processingPlan, final TempFileManager2 tempFileManager, final IWorkerProgress progress) throws BDPException {
        this.controller = null;
        this.dataStatus = new BDPDataStatus();
        this.totalRecordsRead = 0;
        this.totalRecordsInRowset = 0;
        this.usingPlaceholders = false;
        this.pmtFileManager = new BDPPmtFileManager();
        this.recordProcessingState = new BDPRecordProcessingState();
        this.progress = progress;
        this.tempFileManager = tempFileManager;
        this.handleStateChanges(processingPlan);
    }
    
    /**
     * Leaves processingPlan and bdpState null, which loadContentDefStream asserts before it reads
     * them from an archive.
     */
    protected BDPDataSource(final TempFileManager2 tempFileManager, final IWorkerProgress progress) {
        this.controller = null;
        this.dataStatus = new BDPDataStatus();
        this.totalRecordsRead = 0;
        this.totalRecordsInRowset = 0;
        this.usingPlaceholders = false;
        this.pmtFileManager = new BDPPmtFileManager();
        this.recordProcessingState = new BDPRecordProcessingState();
        this.progress = progress;
        this.tempFileManager = tempFileManager;
    }
    
    /**
     * Delegates to the controller, so it needs a controller to exist.
     */
    public int getNUnfilteredRecords() {
        return this.controller.getNUnfilteredRecords();
    }
    
    public void setIsPartialResultSet(final boolean isPartial) {
        this.controller.setIsPartialResultSet(isPartial);
    }
    
    public boolean isPartialResultSet() {
        return this.controller.isPartialResultSet();
    }
    
    /**
     * Change detection must run before this.processingPlan is overwritten, since the detector
     * compares the old plan (possibly null) with the new one. An existing controller is kept;
     * callers pass the returned change info to it. Both checked failures are wrapped in
     * BDPException.
     */
    private BDPStateChange updateProcessingPlan(final ProcessingPlan processingPlan, final boolean isAddingRowset) throws BDPException {
        if (processingPlan == null) {
            throw new BDPException("JRC00002917", null, BasicDataEngineResources.getFactory(), "InvalidProcessingPlan");
        }
        if (this.bdpState == null) {
            this.bdpState = new BDPProcessingState(this.progress);
        }
        try {
            final BDPStateChange changeInfo = new ProcessingStateChangeDetector(this.processingPlan, processingPlan, this.bdpState.getRecurringDatabaseFields(), isAddingRowset).checkForChanges();
            this.processingPlan = processingPlan;
            this.bdpState.handleStateChanges(this.processingPlan, changeInfo);
            this.createController(null);
            return changeInfo;
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
        catch (DataProcessingException exception2) {
            throw new BDPException(null, exception2);
        }
    }
    
    /**
     * The controller is invalidated before the file manager is disposed; the controller was built
     * with that file manager.
     */
    public void dispose() {
        this.invalidateController();
        this.pmtFileManager.dispose();
    }
    
    /**
     * Clearing the plan and dropping the controller makes the change detector see no previous plan
     * and makes updateProcessingPlan build an empty controller.
     */
    public void prepareForRefresh(final ProcessingPlan processingPlan) throws BDPException {
        this.processingPlan = null;
        this.invalidate();
        this.handleStateChanges(processingPlan);
    }
    
    /**
     * Feeds one row per call and returns the record number after it. Example: recordNumber 5 with
     * a row returns 6; a null row marks the data complete, doFirstPass returns 5 unchanged, and
     * equality with the input ends the reading and finishes the pass in the same call.
     */
    public int refreshDetailData(final IRow row, final List<SortFieldInfo> recordSort, final int recordNumber) throws BDPException {
        try {
            // A call under a different plan discards the old operation; an unstable one is first
            // passed to abortCurrentRecordProcessing.
            if (!this.processingPlan.equals(this.recordProcessingState.processingPlan)) {
                if (RecordProcessingState.isStateUnstable(this.recordProcessingState)) {
                    this.abortCurrentRecordProcessing(RecordProcessingState.Action.Refresh);
                }
                this.recordProcessingState = new BDPRecordProcessingState();
            }
            // The first call under a plan starts a refresh with the record totals reset.
            if (this.recordProcessingState.isUninitialized()) {
                this.initializeRecordProcessingStateForRefresh(true);
            }
            // A recycle already running under the same plan makes this throw instead of mixing the
            // two operations.
            if (!this.recordProcessingState.isRefresh()) {
                throw new IllegalStateException("Illegal state for refreshing, Record processing state:" + this.recordProcessingState);
            }
            int nr = recordNumber;
            if (this.recordProcessingState.isReadingRecords()) {
                nr = this.doFirstPass(recordNumber, row);
                if (recordNumber == nr) {
                    this.recordProcessingState.setFinishReadingRecords();
                }
            }
            // Reached in the same call that finished reading, so the first pass is closed without
            // another call.
            if (this.recordProcessingState.isFinishReadingRecords()) {
                this.finishFirstPass();
                this.progress.setStatus("current_activity", null);
                this.endBackgroundProcessing();
                this.recordProcessingState.setFinished();
            }
            return nr;
        }
        catch (CrystalException exception) {
            throw new BDPException(null, exception);
        }
        catch (RuntimeException exception2) {
            // Unchecked exceptions pass through unchanged; only CrystalException is wrapped.
            throw exception2;
        }
    }
    
    /**
     * Returns recordsProcessed plus one. The mask reports progress on every multiple of 256: 255
     * becomes 256 and is reported, 256 becomes 257 and is not.
     */
    public int updateServerAggregates(final int recordNumber, final IRow row, final int recordsProcessed) throws BDPException {
        // Checked only when Java assertions are enabled.
        assert row != null && this.controller != null;
        try {
            this.controller.updateServerAggregate(recordNumber, row);
            int number = recordsProcessed;
            ++number;
            if ((number & 0xFF) == 0x0) {
                this.progress.setStatus("processed_records", number);
            }
            return number;
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    /**
     * Grid aggregates go to the controller under the grid context definition; failures are wrapped
     * in BDPException.
     */
    public void updateGridServerAggregates(final GridContextDefinitionID gridContextDefinitionID, final IGridValueSet gridVS) throws BDPException {
        try {
            this.controller.updateGridServerAggregates(gridContextDefinitionID, gridVS);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    public void updateExternalHierarchies(final String modelName, final IHierarchyValueStore hierarchyStore) throws BDPException {
        try {
            this.controller.updateExternalHierarchies(modelName, hierarchyStore);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    /**
     * Same as the single-model overload, but for several models keyed by name in one call.
     */
    public void updateExternalHierarchies(final Map<String, IHierarchyValueStore> hierarchies) throws BDPException {
        try {
            this.controller.updateExternalHierarchies(hierarchies);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    public IHierarchyProvider getHierarchyProvider() {
        return this.controller.getHierarchyProvider();
    }
    
    /**
     * Changes no state; when assertions are enabled it only checks that a refresh in progress is
     * replaced by a refresh action, so a recycle call meeting an unstable refresh trips the
     * assert.
     */
    private void abortCurrentRecordProcessing(final RecordProcessingState.Action action) {
        if (this.recordProcessingState.isRefresh()) {
            assert action == RecordProcessingState.Action.Refresh;
        }
    }
    
    /**
     * Re-reads up to nrecords saved records per call and returns how many were processed; fewer
     * than requested ends the operation. Example: nrecords 100 with 40 returned finishes; 100
     * returned leaves reading open for the next call.
     */
    public int recycle(final ProcessingPlan plan, final int nrecords) throws BDPException {
        if (!plan.equals(this.recordProcessingState.processingPlan)) {
            if (RecordProcessingState.isStateUnstable(this.recordProcessingState)) {
                this.abortCurrentRecordProcessing(RecordProcessingState.Action.Recycle);
            }
            this.recordProcessingState = new BDPRecordProcessingState();
        }
        if (this.recordProcessingState.isUninitialized()) {
            // The plan is applied before startBackgroundProcessing, which throws when no plan is
            // set.
            this.handleStateChanges(plan);
            this.startBackgroundProcessing();
            // Remembering the plan lets a later call with an equal plan continue this recycle
            // instead of restarting.
            this.recordProcessingState.processingPlan = this.processingPlan;
            this.recordProcessingState.setReadingRecords();
            this.recordProcessingState.setRecycle();
        }
        if (!this.recordProcessingState.isRecycle()) {
            throw new IllegalStateException("Illegal state for recycle, Record processing state:" + this.recordProcessingState);
        }
        int n = 0;
        if (this.recordProcessingState.isReadingRecords()) {
            n = this.doRecycle(nrecords);
            if (n < nrecords) {
                this.recordProcessingState.setFinishReadingRecords();
            }
        }
        if (this.recordProcessingState.isFinishReadingRecords()) {
            this.endBackgroundProcessing();
            this.recordProcessingState.setFinished();
        }
        return n;
    }
    
    /**
     * Bulk load from a record provider; the plan is cleared and the controller dropped so a new
     * controller is built and receives the provider and formula snapshot. endBackgroundProcessing
     * runs in finally even when the load fails.
     */
    public void loadFromExternalData(final ProcessingPlan processingPlan, final IRecordProvider recordProvider, final GlobalFormulaState.Snapshot globalFormulaState) throws BDPException {
        this.processingPlan = null;
        this.invalidate();
        this.handleStateChangesFromExternalData(processingPlan, recordProvider, globalFormulaState);
        try {
            this.startBackgroundProcessing();
            this.totalRecordsInRowset = 0;
            this.loadFromExternalData(recordProvider);
        }
        finally {
            this.endBackgroundProcessing();
        }
    }
    
    /**
     * Same sequence as the record-provider overload, but the controller loads from the data source
     * description.
     */
    public void loadFromExternalData(final ProcessingPlan processingPlan, final IExternalSavedDataInfo.DataSourceInfo providerInfo, final GlobalFormulaState.Snapshot globalFormulaState) throws BDPException {
        this.processingPlan = null;
        this.invalidate();
        this.handleStateChangesFromExternalData(processingPlan, providerInfo, globalFormulaState);
        try {
            this.startBackgroundProcessing();
            this.totalRecordsInRowset = 0;
            this.loadFromExternalData(providerInfo);
        }
        finally {
            this.endBackgroundProcessing();
        }
    }
    
    /**
     * Read-only check: with no controller or no valid saved data it answers true; otherwise the
     * current plan is compared with the candidate over the fields that hold data, without touching
     * any state.
     */
    public boolean doesPlanRequireRefresh(final ProcessingPlan processingPlan) throws BDPException {
        if (this.controller == null || !this.controller.hasValidSavedData()) {
            return true;
        }
        try {
            return new ProcessingStateChangeDetector(this.processingPlan, processingPlan, this.getDatabaseFieldsWithData(), false).checkForChanges().doesChangeRequireRefresh();
        }
        catch (DataProcessingException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    boolean getUsingPlaceholders() {
        return this.usingPlaceholders;
    }
    
    void setUsingPlaceholders(final boolean usingFlag) {
        this.usingPlaceholders = usingFlag;
    }
    
    /**
     * Same count as getNUnfilteredRecords.
     */
    public int getTotalRecords() {
        return this.controller.getNUnfilteredRecords();
    }
    
    /**
     * Larger of the controller's count and the local counter. Example: controller 120, counter 100
     * gives 120.
     */
    public int getTotalRecordsRead() {
        final int totalRecords = this.getTotalRecords();
        return (totalRecords > this.totalRecordsRead) ? totalRecords : this.totalRecordsRead;
    }
    
    /**
     * Null when no state exists yet or the field index has no context state; otherwise a snapshot
     * of that context's global formula state taken with the usedBeforePrinting setting.
     */
    public GlobalFormulaState.Snapshot getFormulaStateSnapshot(final int fieldIndex) {
        if (this.bdpState == null) {
            return null;
        }
        final ContextProcessingState contextProcessingState = this.bdpState.getContextProcessingState(fieldIndex);
        if (contextProcessingState == null) {
            return null;
        }
        return contextProcessingState.getGlobalFormulaState().makeSnapshot(GlobalFormulaState.Snapshot.WhenUsed.usedBeforePrinting);
    }
    
    /**
     * Always false in this data source.
     */
    public boolean isSummaryPushedToServer(final ISummaryField field) {
        return false;
    }
    
    /**
     * Returns at once when a controller exists, so totalRecordsRead is reset only when one is
     * actually built. A null reader builds an empty controller; otherwise the controller is loaded
     * from the archive. Archive failures become SavedDataException.
     */
    private void createController(final RecordReader reader) throws SavedDataException {
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("Creating Controller");
        }
        if (this.controller != null) {
            return;
        }
        CrystalAssert.ASSERT(this.bdpState != null);
        try {
            if (reader == null) {
                this.controller = ControllerFactory.createController(this.bdpState, this.pmtFileManager, this.tempFileManager);
            }
            else {
                this.controller = ControllerFactory.loadController(this.bdpState, this.pmtFileManager, this.tempFileManager, reader);
            }
        }
        catch (SaveLoadException exception) {
            BDPDataSource.logger.error("Failed to create controller from archive");
            throw new SavedDataException("JRC00002921", null, BasicDataEngineResources.getFactory(), "FailedToCreateController", exception);
        }
        catch (SavedDataException exception2) {
            BDPDataSource.logger.error("Failed to create controller");
            throw exception2;
        }
        this.totalRecordsRead = 0;
    }
    
    /**
     * Returns 0 when the controller is already valid. Otherwise it returns recordNumber unchanged
     * to signal the end, either on a null row or when a positive row limit is reached, or
     * recordNumber plus one after adding the row.
     */
    private int doFirstPass(int recordNumber, final IRow row) throws BDPException {
        try {
            if (this.isValid()) {
                return 0;
            }
            CrystalAssert.ASSERT(this.controller != null, "The controller should not be null when regenerating saved records.");
            final int maxRecords = this.processingPlan.getProcessingOptions().getMaxNRecordsToProcess();
            // Example: a limit of 500 with 500 records stored ends reading before this row is
            // processed, and marks the data complete, capped and partial.
            if (maxRecords > 0 && this.controller.getNUnfilteredRecords() == maxRecords) {
                this.dataStatus.setComplete(true);
                this.dataStatus.setContainsMaxRecords(true);
                this.controller.setIsPartialResultSet(true);
                return recordNumber;
            }
            final IRow dsrow = this.processNextRow(row);
            if (this.dataStatus.isComplete()) {
                // all the rows were read, none cut off by the record limit
                this.controller.setIsPartialResultSet(false);
                return recordNumber;
            }
            try {
                this.controller.addRow(dsrow);
            }
            catch (SavedDataException exception) {
                BDPDataSource.logger.error("Failed to regenerate saved records: failed to add record to controller.", exception);
                throw new BDPException("JRC00002922", null, BasicDataEngineResources.getFactory(), "FailedToRegenerateRecords", exception);
            }
            ++recordNumber;
            // Same every-256 progress rule as updateServerAggregates.
            if ((recordNumber & 0xFF) == 0x0) {
                this.progress.setStatus("processed_records", recordNumber);
            }
            return recordNumber;
        }
        catch (BDPException exception2) {
            BDPDataSource.logger.error("Failed to do first pass, clean up error.");
            this.errorCleanup();
            throw exception2;
        }
    }
    
    /**
     * Delegates to the controller; failures are wrapped in BDPException.
     */
    public void finishLoadingFromExternalData() throws BDPException {
        try {
            this.controller.finishLoadingFromExternalData();
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    /**
     * After the bulk load both counters equal the controller's unfiltered count, and completeness
     * is whatever the controller reported.
     */
    private void loadFromExternalData(final IRecordProvider recordProvider) throws BDPException {
        try {
            final boolean isComplete = this.controller.loadFromExternalData(recordProvider);
            this.totalRecordsInRowset = this.controller.getNUnfilteredRecords();
            final int totalRecordsInRowset = this.totalRecordsInRowset;
            this.totalRecordsRead = totalRecordsInRowset;
            this.dataStatus.setComplete(isComplete);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    private void loadFromExternalData(final IExternalSavedDataInfo.DataSourceInfo providerInfo) throws BDPException {
        try {
            final boolean isComplete = this.controller.loadFromExternalData(providerInfo);
            this.totalRecordsInRowset = this.controller.getNUnfilteredRecords();
            final int totalRecordsInRowset = this.totalRecordsInRowset;
            this.totalRecordsRead = totalRecordsInRowset;
            this.dataStatus.setComplete(isComplete);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    /**
     * Returns 0 when the controller is already valid; otherwise the saved records must be valid,
     * and a failure runs errorCleanup before being wrapped.
     */
    private int doRecycle(final int nrecords) throws BDPException {
        if (this.isValid()) {
            return 0;
        }
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("Marking first pass as NOT finished.");
        }
        CrystalAssert.ASSERT(this.controller.hasValidSavedData(), "We should have the valid saved records at this point");
        try {
            return this.controller.recycle(nrecords);
        }
        catch (SavedDataException exception) {
            BDPDataSource.logger.error("failed to recycle saved data, error clean up");
            this.errorCleanup();
            throw new BDPException(null, exception);
        }
    }
    
    /**
     * Does nothing when the controller is already valid. The provided-rowset flag is read before
     * finishedAddingRecords, and the assert then allows an invalid controller only in that case.
     */
    private void finishFirstPass() throws BDPException {
        try {
            if (!this.controller.isValid()) {
                if (BDPDataSource.logger.isDebugEnabled()) {
                    BDPDataSource.logger.debug("Finished reading all database records, no more records");
                }
                final boolean fIsAddingProvidedRows = this.controller.isAddingProvidedRowset();
                this.controller.finishedAddingRecords();
                CrystalAssert.ASSERT(this.isValid() || fIsAddingProvidedRows, "Everything should be valid when finish first pass.");
                if (BDPDataSource.logger.isInfoEnabled()) {
                    BDPDataSource.logger.info("Finished running the first pass");
                }
            }
        }
        catch (SavedDataException exception) {
            BDPDataSource.logger.error("Failed to do first pass: failed to regenerate saved records.", exception);
            throw new BDPException(null, exception);
        }
    }
    
    /**
     * False when no controller exists.
     */
    private boolean isValid() {
        return this.controller != null && this.controller.isValid();
    }
    
    public BDPDataStatus getDataStatus() {
        return this.dataStatus;
    }
    
    /**
     * Adding rows to data that is complete but partial, for example capped by the row limit, is
     * refused. With a controller, the current plan is reapplied with isAddingRowset true and the
     * controller is prepared.
     */
    public void prepareToAddRecords(final boolean changesNeedRefresh) throws BDPException {
        if (this.dataStatus.isComplete() && this.isPartialResultSet()) {
            throw new BDPException("JRC00005421", null, BasicDataEngineResources.getFactory(), "CannotAddProvidedRowsetToPartialResult");
        }
        if (this.controller != null) {
            try {
                final BDPStateChange changeInfo = this.updateProcessingPlan(this.processingPlan, true);
                this.controller.prepareToAddRecords(this.bdpState, changeInfo, changesNeedRefresh);
            }
            catch (SavedDataException exception) {
                throw new BDPException("", exception);
            }
        }
        // A refresh starts here without resetting the totals, so counts keep growing from the
        // existing rows; otherwise a fresh state lets the next refresh or recycle call initialize
        // itself.
        if (changesNeedRefresh) {
            this.initializeRecordProcessingStateForRefresh(false);
            this.dataStatus.setComplete(false);
        }
        else {
            this.recordProcessingState = new BDPRecordProcessingState();
        }
    }
    
    /**
     * Records the plan before starting, so a later call with an equal plan continues this refresh.
     * startBackgroundProcessing throws when no plan has been applied.
     */
    private void initializeRecordProcessingStateForRefresh(final boolean resetTotals) throws BDPException {
        this.recordProcessingState.processingPlan = this.processingPlan;
        this.startBackgroundProcessing();
        if (resetTotals) {
            this.totalRecordsInRowset = 0;
        }
        this.recordProcessingState.setReadingRecords();
        this.recordProcessingState.setRefresh();
        // The first-pass status message is shown only when the controller still needs its records
        // regenerated.
        if (this.recordProcessingState.isReadingRecords() && !this.isValid()) {
            if (BDPDataSource.logger.isDebugEnabled()) {
                BDPDataSource.logger.debug("Marking first pass as NOT finished.");
            }
            if (BDPDataSource.logger.isInfoEnabled()) {
                BDPDataSource.logger.info("Regenerating saved records");
            }
            this.progress.setStatus("current_activity", new LocalizableMessage(BasicDataEngineResources.getFactory(), "RunningFirstPass"));
        }
    }
    
    /**
     * Only validates that a plan and controller exist and logs the row limit when it is positive.
     */
    private void startBackgroundProcessing() throws BDPException {
        if (this.processingPlan == null) {
            CrystalAssert.ASSERT(false, "Attempting to process the BDPDataSource without submitting a processing plan first");
            throw new BDPException("JRC00002926", null, BasicDataEngineResources.getFactory(), "NoProcessingPlan");
        }
        CrystalAssert.ASSERT(this.controller != null);
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("Start Background Processing");
        }
        final int maxRecords = this.processingPlan.getProcessingOptions().getMaxNRecordsToProcess();
        if (maxRecords > 0 && BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("Do First Pass:  Max N Records to Process = " + maxRecords);
        }
    }
    
    private void endBackgroundProcessing() {
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("End Background Processing");
        }
    }
    
    // Only traces the cleanup steps; there is no state to release here.
    private void errorCleanup() {
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("Data source doing error cleanup");
        }
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("Marking first pass as finished");
            BDPDataSource.logger.debug("Halting background processing");
        }
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("Deleting the last saved records");
        }
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("End reading database");
        }
    }
    
    /**
     * The controller is invalidated and then dropped, so the next createController builds a new
     * one.
     */
    private void invalidateController() {
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("Invalidating controller");
        }
        if (this.controller != null) {
            this.controller.invalidate();
        }
        this.controller = null;
    }
    
    private void invalidate() {
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("Invalidating data source");
        }
        this.invalidateController();
    }
    
    /**
     * A null row marks the data complete and yields null. Otherwise both counters advance.
     * Example: read 9, rowset 12 gives read 10 and rowset 12; read 12, rowset 12 gives 13 for
     * both.
     */
    private IRow processNextRow(final IRow row) {
        if (row == null) {
            this.dataStatus.setComplete(true);
            return null;
        }
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("Reading database record");
        }
        ++this.totalRecordsRead;
        if (BDPDataSource.logger.isDebugEnabled()) {
            BDPDataSource.logger.debug("Total number records read so far is " + this.totalRecordsRead);
        }
        if (this.totalRecordsInRowset < this.totalRecordsRead) {
            this.totalRecordsInRowset = this.totalRecordsRead;
        }
        return row;
    }
    
    // Multiplexes all saved-data files into a single stream.
    public InputStream store() throws SaveLoadException {
        try {
            // Writing is bracketed by beginWriting and the endWriting in finally; endWriting runs
            // before the caller receives the stream.
            this.pmtFileManager.beginWriting();
            // LinkedHashMap keeps the streams in the order they are put, keyed by each file type's
            // ID; load fills the same nine IDs.
            final Map streams = new LinkedHashMap();
            // The content definition must be written into its file before an input stream is
            // opened on it.
            this.storeContents();
            final BDPPmtFileHolder.BDPPmtFileType contentDefType = BDPPmtFileHolder.BDPPmtFileType.ContentDefinition;
            streams.put(contentDefType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ContentDefinition).createInputStream(0L));
            final BDPPmtFileHolder.BDPPmtFileType dbrType = BDPPmtFileHolder.BDPPmtFileType.DBRecords;
            streams.put(dbrType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.DBRecords).createInputStream(0L));
            final BDPPmtFileHolder.BDPPmtFileType dbsrType = BDPPmtFileHolder.BDPPmtFileType.DBSpilledRecords;
            streams.put(dbsrType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.DBSpilledRecords).createInputStream(0L));
            final BDPPmtFileHolder.BDPPmtFileType frType = BDPPmtFileHolder.BDPPmtFileType.FormulaRecords;
            streams.put(frType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.FormulaRecords).createInputStream(0L));
            final BDPPmtFileHolder.BDPPmtFileType fsrType = BDPPmtFileHolder.BDPPmtFileType.FormulaSpilledRecords;
            streams.put(fsrType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.FormulaSpilledRecords).createInputStream(0L));
            final BDPPmtFileHolder.BDPPmtFileType cfrType = BDPPmtFileHolder.BDPPmtFileType.ConstantFormulaRecords;
            streams.put(cfrType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ConstantFormulaRecords).createInputStream(0L));
            final BDPPmtFileHolder.BDPPmtFileType rfType = BDPPmtFileHolder.BDPPmtFileType.RecordFilter;
            streams.put(rfType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.RecordFilter).createInputStream(0L));
            final BDPPmtFileHolder.BDPPmtFileType siType = BDPPmtFileHolder.BDPPmtFileType.SortIndex;
            streams.put(siType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.SortIndex).createInputStream(0L));
            final BDPPmtFileHolder.BDPPmtFileType tType = BDPPmtFileHolder.BDPPmtFileType.Totaller;
            streams.put(tType.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.Totaller).createInputStream(0L));
            return new MultiplexedInputStream(streams);
        }
        catch (ArchiveException xe) {
            BDPDataSource.logger.error(xe);
            throw new SaveLoadException(null, xe);
        }
        catch (IOException ioe) {
            BDPDataSource.logger.error(ioe);
            throw new SaveLoadException("JRC00002928", null, ioe);
        }
        finally {
            this.pmtFileManager.endWriting();
        }
    }
    
    /**
     * Writes a marker record, the plan, the state, a second marker, then the controller, and
     * appends the content-definition file; loadContentDefStream and createController read them
     * back in that order. The schema value 3072 equals currentSchema. The storage is closed even
     * on failure.
     */
    private void storeContents() throws SaveLoadException, IOException {
        RandomAccessStorage storage = null;
        try {
            final ArchiveOptions options = new ArchiveOptions();
            storage = new TempRandomAccessStorage();
            final ReportArchive writer = StreamBuilder.getOutputArchive(storage, 3072, options);
            writer.startRecord(3027, 3072, 4);
            writer.endRecord();
            this.processingPlan.store(writer);
            this.bdpState.store(writer);
            writer.startRecord(3028, 3072, 0);
            writer.endRecord();
            this.controller.store(writer);
            writer.appendFile(this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ContentDefinition).getFile());
            writer.close();
        }
        finally {
            if (storage != null) {
                storage.close();
            }
        }
    }
    
    /**
     * Demultiplexes the input into one output stream per file type, then reads the content
     * definition back with schema 3072 and loads the plan, state and controller from it. If a
     * controller already exists, createController returns without reading its part of the archive.
     * The reader is closed in finally.
     */
    void load(final InputStream input) throws SaveLoadException {
        if (input == null) {
            throw new CrystalIllegalArgumentException("JRC00004120");
        }
        RecordReader reader = null;
        try {
            final Map streams = new HashMap();
            final BDPPmtFileHolder fileHolder = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ContentDefinition);
            final BDPPmtFileHolder.BDPPmtFileType contentDefType = BDPPmtFileHolder.BDPPmtFileType.ContentDefinition;
            streams.put(contentDefType.getID(), fileHolder.createOutputStream());
            final BDPPmtFileHolder fileHolder2 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.DBRecords);
            final BDPPmtFileHolder.BDPPmtFileType dbrType = BDPPmtFileHolder.BDPPmtFileType.DBRecords;
            streams.put(dbrType.getID(), fileHolder2.createOutputStream());
            final BDPPmtFileHolder fileHolder3 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.DBSpilledRecords);
            final BDPPmtFileHolder.BDPPmtFileType dbsrType = BDPPmtFileHolder.BDPPmtFileType.DBSpilledRecords;
            streams.put(dbsrType.getID(), fileHolder3.createOutputStream());
            final BDPPmtFileHolder fileHolder4 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.FormulaRecords);
            final BDPPmtFileHolder.BDPPmtFileType frType = BDPPmtFileHolder.BDPPmtFileType.FormulaRecords;
            streams.put(frType.getID(), fileHolder4.createOutputStream());
            final BDPPmtFileHolder fileHolder5 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.FormulaSpilledRecords);
            final BDPPmtFileHolder.BDPPmtFileType fsrType = BDPPmtFileHolder.BDPPmtFileType.FormulaSpilledRecords;
            streams.put(fsrType.getID(), fileHolder5.createOutputStream());
            final BDPPmtFileHolder fileHolder6 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ConstantFormulaRecords);
            final BDPPmtFileHolder.BDPPmtFileType cfrType = BDPPmtFileHolder.BDPPmtFileType.ConstantFormulaRecords;
            streams.put(cfrType.getID(), fileHolder6.createOutputStream());
            final BDPPmtFileHolder fileHolder7 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.RecordFilter);
            final BDPPmtFileHolder.BDPPmtFileType rfType = BDPPmtFileHolder.BDPPmtFileType.RecordFilter;
            streams.put(rfType.getID(), fileHolder7.createOutputStream());
            final BDPPmtFileHolder fileHolder8 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.SortIndex);
            final BDPPmtFileHolder.BDPPmtFileType siType = BDPPmtFileHolder.BDPPmtFileType.SortIndex;
            streams.put(siType.getID(), fileHolder8.createOutputStream());
            final BDPPmtFileHolder fileHolder9 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.Totaller);
            final BDPPmtFileHolder.BDPPmtFileType tType = BDPPmtFileHolder.BDPPmtFileType.Totaller;
            streams.put(tType.getID(), fileHolder9.createOutputStream());
            MultiplexedInputStream.Demux(input, streams);
            final BDPPmtFileHolder fileHolder10 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ContentDefinition);
            final StreamBuilder.StreamOptions options = new StreamBuilder.StreamOptions();
            reader = StreamBuilder.getArchive(fileHolder10.createInputStream(0L), 3072, 3072, options);
            this.loadContentDefStream(reader);
            this.createController(reader);
        }
        catch (SavedDataException exception) {
            throw new SaveLoadException(null, exception);
        }
        catch (ArchiveException arcExp) {
            throw new SaveLoadException(null, arcExp);
        }
        catch (IOException exception2) {
            throw new SaveLoadException("JRC00002931", null, exception2);
        }
        finally {
            if (reader != null) {
                reader.close();
            }
        }
    }
    
    /**
     * The asserts require an instance with no plan or state yet, such as one built with the
     * protected constructor; the record numbers must match those storeContents writes.
     */
    private void loadContentDefStream(final RecordReader reader) throws SaveLoadException, SavedDataException {
        reader.readRecordStart(3027, 3072, 3027);
        reader.readRecordEnd();
        CrystalAssert.ASSERT(this.processingPlan == null);
        this.processingPlan = ProcessingPlan.Load(reader);
        CrystalAssert.ASSERT(this.bdpState == null);
        this.bdpState = new BDPProcessingState(this.progress);
        this.bdpState.load(reader, this.processingPlan);
        reader.readRecordStart(3028, 3072, 3028);
        reader.readRecordEnd();
    }
    
    /**
     * Delegates to the controller.
     */
    public boolean isContextValid(final Context context) {
        return this.controller.isContextValid(context);
    }
    
    /**
     * The rowset comes straight from the controller for the given context.
     */
    public IRAContextualRowSet getRowSet(final Context context) throws CrystalException {
        return this.controller.getRowSet(context);
    }
    
    public IFetchAggregateValue getGridAggregateStore(final GridContext gc) throws CrystalException {
        return this.controller.getGridAggregateStore(gc);
    }
    
    public IRow getConstantRecord(final int constantFormulaIndex) {
        return this.controller.getConstantRecord(constantFormulaIndex);
    }
    
    /**
     * updateProcessingPlan creates a controller if there is none, so the controller is normally
     * present here and receives the change info. Completeness is then invalidated.
     */
    private void handleStateChanges(final ProcessingPlan plan) throws BDPException {
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("BDP Data Source handling report changes.");
        }
        final BDPStateChange changeInfo = this.updateProcessingPlan(plan, false);
        if (this.controller != null) {
            try {
                this.controller.handleStateChanges(this.bdpState, changeInfo);
            }
            catch (SavedDataException exception) {
                throw new BDPException(null, exception);
            }
        }
        this.dataStatus.invalidate();
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("BDP Data Source finished handling state changes.");
        }
    }
    
    /**
     * Same as handleStateChanges, but the controller also receives the record provider and global
     * formula snapshot.
     */
    private void handleStateChangesFromExternalData(final ProcessingPlan processingPlan, final IRecordProvider recordProvider, final GlobalFormulaState.Snapshot globalFormulaState) throws BDPException {
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("BDP Data Source handling report changes.");
        }
        final BDPStateChange changeInfo = this.updateProcessingPlan(processingPlan, false);
        if (this.controller != null) {
            try {
                this.controller.handleStateChangesFromExternalData(this.bdpState, changeInfo, recordProvider, globalFormulaState);
            }
            catch (SavedDataException exception) {
                throw new BDPException(null, exception);
            }
        }
        this.dataStatus.invalidate();
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("BDP Data Source finished handling state changes.");
        }
    }
    
    /**
     * Same as the record-provider variant, but passes the data source description.
     */
    private void handleStateChangesFromExternalData(final ProcessingPlan processingPlan, final IExternalSavedDataInfo.DataSourceInfo providerInfo, final GlobalFormulaState.Snapshot globalFormulaState) throws BDPException {
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("BDP Data Source handling report changes.");
        }
        final BDPStateChange changeInfo = this.updateProcessingPlan(processingPlan, false);
        if (this.controller != null) {
            try {
                this.controller.handleStateChangesFromExternalData(this.bdpState, changeInfo, providerInfo, globalFormulaState);
            }
            catch (SavedDataException exception) {
                throw new BDPException(null, exception);
            }
        }
        this.dataStatus.invalidate();
        if (BDPDataSource.logger.isInfoEnabled()) {
            BDPDataSource.logger.info("BDP Data Source finished handling state changes.");
        }
    }
    
    /**
     * Delegates to the controller; failures are wrapped in BDPException.
     */
    public GroupPath fetchGroupPath(final Context context) throws BDPException {
        try {
            return this.controller.fetchGroupPath(context);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    public IContextNode getContextNode(final Context context) throws BDPException {
        try {
            return this.controller.getContextNode(context);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    public IHierarchyInfo getHierarchyInfo(final Context context) throws BDPException {
        try {
            return this.controller.getHierarchyInfo(context);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    /**
     * The cast throws ClassCastException when the controller is not an
     * IAdvancedSavedDataController.
     */
    public IRecordProvider getRecordProvider(final int providerId, final IRecordProvider.RecordProviderOptions providerOptions) throws BDPException {
        try {
            return ((IAdvancedSavedDataController)this.controller).getRecordProvider(providerId, providerOptions);
        }
        catch (SavedDataException exception) {
            throw new BDPException(null, exception);
        }
    }
    
    /**
     * Null when no state has been created yet.
     */
    public Collection<Field> getDatabaseFieldsWithData() {
        if (this.bdpState != null) {
            return this.bdpState.getRecurringDatabaseFields();
        }
        return null;
    }
    
    /**
     * Wraps the controller's archive output in a record with version 0, then multiplexes the two
     * server-aggregate files. The cast needs an advanced controller, and endWriting runs in
     * finally before the caller gets the stream.
     */
    public InputStream storePostV12SavedData(final ReportArchive archive, final int schemaVersion) throws SaveLoadException, BDPException {
        try {
            this.pmtFileManager.beginWriting();
            archive.startRecord(3027, 0, 4);
            ((IAdvancedSavedDataController)this.controller).storePostV12SavedData(archive, this.pmtFileManager, schemaVersion);
            archive.endRecord();
            final Map streams = new LinkedHashMap();
            InputStream muxStream;
            try {
                final BDPPmtFileHolder.BDPPmtFileType streamEnum = BDPPmtFileHolder.BDPPmtFileType.ServerAggregates;
                streams.put(streamEnum.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ServerAggregates).createInputStream(0L));
                final BDPPmtFileHolder.BDPPmtFileType streamEnum2 = BDPPmtFileHolder.BDPPmtFileType.SpilledServerAggregates;
                streams.put(streamEnum2.getID(), this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.SpilledServerAggregates).createInputStream(0L));
                muxStream = new MultiplexedInputStream(streams);
            }
            catch (IOException e) {
                throw new SaveLoadException("JRC00004121", "Failed to create multiplexed input stream while storing post V12 saved data in BDPDataSource", e);
            }
            return muxStream;
        }
        catch (SavedDataException sde) {
            throw new BDPException("Failed saving post V12 saved data in BDPDataSource.", sde);
        }
        finally {
            this.pmtFileManager.endWriting();
        }
    }
    
    /**
     * The server-aggregate files are filled from the data stream before the controller reads the
     * archive, which refers to them through pmtFileManager.
     */
    public void loadPostV12SavedData(final RecordReader archive, final InputStream data, final int schemaVersion) throws SaveLoadException, BDPException {
        try {
            archive.readRecordStart(3027, 0, 3027);
            final Map streams = new HashMap();
            final BDPPmtFileHolder fileHolder = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.ServerAggregates);
            final BDPPmtFileHolder.BDPPmtFileType streamEnum = BDPPmtFileHolder.BDPPmtFileType.ServerAggregates;
            streams.put(streamEnum.getID(), fileHolder.createOutputStream());
            final BDPPmtFileHolder fileHolder2 = this.pmtFileManager.getFileHolder(BDPPmtFileHolder.BDPPmtFileType.SpilledServerAggregates);
            final BDPPmtFileHolder.BDPPmtFileType streamEnum2 = BDPPmtFileHolder.BDPPmtFileType.SpilledServerAggregates;
            streams.put(streamEnum2.getID(), fileHolder2.createOutputStream());
            try {
                MultiplexedInputStream.Demux(data, streams);
            }
            catch (IOException e) {
                throw new SaveLoadException("JRC00004123", "Failed demuxing input stream.", e);
            }
            // A controller that is not advanced skips the read, but the record end is still
            // consumed so the archive stays aligned.
            final IAdvancedSavedDataController advancedDataController = (IAdvancedSavedDataController)((this.controller instanceof IAdvancedSavedDataController) ? this.controller : null);
            if (advancedDataController != null) {
                advancedDataController.loadPostV12SavedData(archive, this.pmtFileManager, schemaVersion);
            }
            archive.readRecordEnd();
        }
        catch (SavedDataException sde) {
            throw new BDPException(null, sde);
        }
    }
    
    public ProcessingPlan getProcessingPlan() {
        return this.processingPlan;
    }
    
    public BDPProcessingState getProcessingState() {
        return this.bdpState;
    }
    
    public List<ITriggeredAlertInfo> getTriggeredAlertInfos(final int contextId) {
        return this.controller.getTriggeredAlertInfos(contextId);
    }
    
    public boolean hasTriggeredAlerts(final int contextId) {
        return this.controller.hasTriggeredAlerts(contextId);
    }
    
    static {
        // Logger named after the fully qualified class name.
        logger = Logger.getLogger("com.dranetor.reports.basicdataengine.BDPDataSource");
    }
    
    /**
     * Adds the plan an operation started under. setFinished clears it, and since a plan never
     * equals null, the next refresh or recycle call always starts a fresh state.
     */
    static class BDPRecordProcessingState extends RecordProcessingState
    {
        ProcessingPlan processingPlan;
        
        BDPRecordProcessingState() {
            this.processingPlan = null;
        }
        
        @Override
        public void setFinished() {
            super.setFinished();
            this.processingPlan = null;
        }
    }
}
