/*
 * Keeps a report's saved records and one DataView per context definition of the processing plan in
 * step with that plan, and routes each record through them. Rows arrive fresh through addRow or
 * are replayed from saved data by recycle, which walks batches and records with a RecycleState
 * cursor. processRow runs every view's two-pass check on the row, appends accepted fresh rows to
 * saved data and then updates each view with the row's batch and record position. Plan and state
 * changes go through handleStateChanges: it first refreshes the plan and may drop all data, then
 * brings the views in line and drops stale grid aggregates. Each view holds a temp file key
 * tracked in a bit set, which creation, deletion and invalidation keep in step. The controller
 * also writes and reads its views, saved data, hierarchy value stores and server-computed grid
 * aggregates to and from report archives, and can load them from external record sources.
 */
package com.dranetor.reports.saveddata;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.torvevia.reports.datainterface.dataset.IGridValueSet;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.ITriggeredAlertInfo;
import com.torvevia.reports.dpom.RecordProcessingState;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.BDPStateChange;
import com.torvevia.reports.dpom.processingplan.changes.ContextStateChange;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LocalizableMessage;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;
import com.dranetor.reports.saveddata.bdpstate.ContextProcessingState;
import com.dranetor.reports.saveddata.saveddata.DataView;
import com.dranetor.reports.saveddata.saveddata.GridAggregateStore;
import com.dranetor.reports.saveddata.saveddata.RecordProvider;
import com.dranetor.reports.saveddata.saveddata.SavedData;
import com.dranetor.reports.saveddata.saveddata.SavedDataRowset;
import com.dranetor.reports.saveddata.saveddata.WorkingRecord;
import com.dranetor.reports.totaller.TotallerException;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A class for managing the saved data state.
 */
public class SavedDataController implements IAdvancedSavedDataController
{

    /**
     * General logger for the refresh and recycle steps; messages are built only when info level is
     * on.
     */
    private static final Logger logger = Logger
            .getLogger("com.dranetor.reports.saveddata.SavedDataController");

    /**
     * Separate logger category used only by the two logSavedRecords methods, so the meta info of
     * externally loaded records can be switched on apart from the main log.
     */
    private static final Logger reportLoadingSavingLogger = Logger
            .getLogger("reportloadingsaving.com.dranetor.reports.saveddata.SavedDataController");

    /**
     * Replaced on every call of the two-argument handleRefreshChanges. Every lookup of context
     * definitions, grid definitions and per-context processing state reads the plan held here, so
     * it has to be set before views are created or updated.
     */
    private BDPProcessingState processingState = null;

    // set of all active DataViews, keyed by context definition ID
    private LinkedHashMap<Integer, DataView> dataViewsByID = new LinkedHashMap<Integer, DataView>();

    // Store (and index) the data used for aggregates when all rows (for
    // instance Row Grand Total aggregations) are done on the server.
    private Map<GridContextDefinitionID, IFetchAggregateValue> gridServerAggregateValues = new HashMap<GridContextDefinitionID, IFetchAggregateValue>();

    /**
     * Hierarchy value stores keyed by string ID, reached by every DataView through the provider
     * from getHierarchyProvider. The whole map can be replaced by updateExternalHierarchies, and
     * the readers in this class accept a null map.
     */
    private Map<String, IHierarchyValueStore> hierarchyValueStores = new HashMap<String, IHierarchyValueStore>();

    /**
     * Null until createSavedData or load runs, and null again after invalidate.
     * getNUnfilteredRecords and the partial-result-set methods throw when it is null.
     */
    private SavedData savedData = null;

    /**
     * Cached validity. Only checkIsValid sets it true, and only when saved data and every view
     * report valid; prepareToAddRecords and invalidateDataViews clear it, and load restores the
     * stored value.
     */
    private boolean bValidController = false;

    private final TempFileManager2 tempFileManager;

    private final BDPPmtFileManager pmtFileManager;

    /**
     * Bit n set means temp file key n belongs to a live DataView; the lowest clear bit is the next
     * key handed out.
     */
    private final BitSet inuseTempFileKeys = new BitSet();

    /** 
     * Provided rowset support
     */
    private boolean addingProvidedRowset = false;

    /**
     * Create a controller for tracking all required saved data in a report.
     * 
     * @param processingState
     * @param pmtFileManager
     * @param tempFileManager
     * @return the new controller
     * @throws SavedDataException
     */
    public static ISavedDataController CreateController (BDPProcessingState processingState,
            BDPPmtFileManager pmtFileManager, TempFileManager2 tempFileManager) throws SavedDataException
    {
        SavedDataController controller = new SavedDataController(processingState, pmtFileManager, tempFileManager);
        return controller;
    }

    /**
     * Constructor is intended to be private.
     * 
     * @param processingState
     * @param pmtFileManager
     * @param tempFileManager
     */
    private SavedDataController (BDPProcessingState processingState, BDPPmtFileManager pmtFileManager,
            TempFileManager2 tempFileManager)
    {
        this.processingState = processingState;
        this.pmtFileManager = pmtFileManager;
        this.tempFileManager = tempFileManager;
    }

    /**
     * Create a DataView for each context definition of the processing plan,
     * if no DataViews exist yet.
     * @throws SavedDataException 
     */
    private void createDataViews () throws SavedDataException
    {
        // Views are built only when the map is empty; a partly filled map is completed by
        // updateDataViews instead.
        if (dataViewsByID.isEmpty())
        {
            for (ContextDefinition cdef : processingState.getProcessingPlan().getContextDefinitions())
            {
                // Creating and adding in one step marks each proposed key as taken before the next
                // view asks for one, so no two views get the same key.
                addDataView(createDataView(cdef));
            }
        }
    }

    private int firstAvailableTempFileKey ()
    {
        // Example: with keys 0 and 2 held this returns 1; with none held it returns 0.
        return inuseTempFileKeys.nextClearBit(0);
    }

    private void acquireTempFileKey (int key)
    {
        // With assertions enabled, acquiring a key that is already held fails here; the key must
        // come from firstAvailableTempFileKey with no other acquisition in between.
        assert !inuseTempFileKeys.get(key);
        inuseTempFileKeys.set(key);
    }

    private void releaseTempFileKey (int key)
    {
        // The key must be held; releasing a free key trips the assertion when assertions are
        // enabled.
        assert inuseTempFileKeys.get(key);
        inuseTempFileKeys.clear(key);
    }

    private void releaseAllTempFileKeys ()
    {
        // Clears every bit at once; invalidate calls it after each view has already given back its
        // own key.
        inuseTempFileKeys.clear();
    }

    /**
     * Create a new DataView for the context
     * 
     * @param cDef
     * @return the new DataView
     * @throws SavedDataException
     */
    private DataView createDataView (ContextDefinition cDef) throws SavedDataException
    {
        // The view takes the context's current processing state and the current savedData
        // reference, so createSavedData has to run before views are built.
        final ContextProcessingState cState = getContextProcessingState(cDef.getID());
        // The key is only proposed here; addDataView marks it as used.
        return new DataView(cState, savedData, tempFileManager, firstAvailableTempFileKey(),
                pmtFileManager, getHierarchyProvider());
    }

    private void createSavedData () throws SavedDataException
    {
        if (this.savedData == null)
        {
            // An existing saved data object is kept, so a refresh recreates it only after
            // invalidate has dropped it.
            this.savedData = new SavedData(processingState, tempFileManager, pmtFileManager);
        }
    }

    private boolean isValidController ()
    {
        return bValidController;
    }

    /*
     *  IAdvancedSavedDataController methods
     */

    public boolean isValid ()
    {
        // A cleared flag answers false at once. Otherwise each view is asked again, so a view that
        // turned invalid after the last checkIsValid still makes this false.
        if (!isValidController())
        {
            return false;
        }
        else
        {
            Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
            while (itDataViews.hasNext())
            {
                DataView dataView = itDataViews.next();
                if (!dataView.isValid())
                {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean hasValidSavedData ()
    {
        // Requires saved data to exist; it is null after invalidate until a refresh creates it
        // again.
        return savedData.isValid();
    }

    public void prepareToAddRecords (BDPProcessingState processingState, BDPStateChange cmdState,
            boolean addingProvidedRowset) throws SavedDataException
    {
        // Clearing the flag first makes the refresh step in handleStateChanges create any missing
        // saved data and views.
        bValidController = false;
        if (addingProvidedRowset)
        {
            // Saved data must already exist here, because this runs before handleStateChanges
            // could create it. In this mode processRow appends rows straight to saved data, and
            // finishedAddingRecords leaves the views alone.
            savedData.setAddingRecords();
            this.addingProvidedRowset = true;
        }
        else
        {
            this.addingProvidedRowset = false;
        }
        handleStateChanges(processingState, cmdState);
    }

    private ContextDefinition getContextDefinition (int contextDefinitionID)
    {
        // Returns null for an ID that the current plan no longer holds; updateDataViews relies on
        // that to find obsolete views.
        ContextDefinition contextDef = processingState.getProcessingPlan().getContextDefinition(contextDefinitionID);
        return contextDef;
    }

    private GridContextDefinition getGridContextDefinition (GridContextDefinitionID gridContextDefinitionID)
    {
        return processingState.getProcessingPlan().getGridContextDefinition(gridContextDefinitionID);
    }

    private ContextProcessingState getContextProcessingState (int contextDefinitionID)
    {
        return processingState.getContextProcessingState(contextDefinitionID);
    }

    /**
     * Insert or replace the DataView in our hash
     * @param dataView may not be null.
     */
    private void addDataView (DataView dataView)
    {
        // Callers here add only IDs not yet in the map: createDataViews on an empty map,
        // updateDataViews after a failed lookup, and load on a new controller.
        this.dataViewsByID.put(dataView.getContextDefinition().getID(), dataView);
        acquireTempFileKey(dataView.getTempFileKey());
    }

    private void deleteDataView (int dataViewID)
    {
        // The view is taken out of the map before its key is released and it is disposed, so no
        // later lookup can return a disposed view.
        DataView dataView = this.dataViewsByID.get(dataViewID);
        this.dataViewsByID.remove(dataViewID);
        invalidateDataView(dataView);
    }

    private void invalidateDataView (DataView dataView)
    {
        // Gives the key back to the bit set and disposes the view; removing it from the map is
        // left to the caller.
        releaseTempFileKey(dataView.getTempFileKey());
        dataView.dispose();
    }

    private void handleRefreshChanges (BDPStateChange stateChanges) throws SavedDataException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("SDC handling changes that force a refresh.");
        }
        // A change of database fields drops saved data, all views and all keys, which leaves the
        // controller invalid so the refresh step rebuilds everything.
        if (stateChanges.areDatabaseFieldsChanged())
        {
            if (logger.isInfoEnabled())
            {
                if (stateChanges.areDatabaseFieldsChanged())
                {
                    logger.info("Invalidate saved data, database fields are changed.");
                }
            }
            invalidate();
        }
        {
            // Skipped once the controller is invalid, since everything is rebuilt anyway. A single
            // context change that needs a group refresh is enough to invalidate, hence the break.
            if (isValidController())
            {
                for (ContextStateChange contextStateChange : stateChanges.getContextStateChanges())
                {
                    if (contextStateChange.doesGroupChangeNeedRefresh())
                    {
                        if (logger.isInfoEnabled())
                        {
                            logger.info("Invalidate saved data, some types of changes"
                                    + " to specify value groups require us to refresh the data.");
                        }
                        invalidate();
                        break;
                    }
                }
            }
        }
    }

    private void handleDataViewChanges (BDPStateChange stateChanges) throws SavedDataException
    {
        // Views are matched to the plan first, so getDataView below finds a view for every changed
        // context; a newly added context would otherwise throw ContextDefinitionNotExist.
        updateDataViews(stateChanges);
        for (ContextStateChange contextStateChange : stateChanges.getContextStateChanges())
        {
            DataView dataView = getDataView(contextStateChange.getContextDefinitionID());
            // Each view applies only its own context's change; the controller does not look inside
            // the change.
            dataView.handleStateChanges(contextStateChange);
        }
    }

    /**
     * Update the DataViews to match the report structure. 
     * deleting DataViews with obsolete contextdefinitions
     * @throws SavedDataException 
     */
    private void updateDataViews (BDPStateChange stateChanges) throws SavedDataException
    {
        {
            // remove obsolete data views
            List<Integer> viewsToRemove = new ArrayList<Integer>();
            // IDs are collected first and removed after the loop, because removing from the map
            // while iterating its key set would fail with ConcurrentModificationException.
            for (Integer contextDefinitionID : dataViewsByID.keySet())
            {
                if (getContextDefinition(contextDefinitionID) == null)
                {
                    viewsToRemove.add(contextDefinitionID);
                }
            }
            for (Integer viewID : viewsToRemove)
            {
                deleteDataView(viewID);
            }
        }
        {
            // create the missing DataViews and update the processing state of the existing ones.
            for (ContextStateChange cscFirst : stateChanges.getContextStateChanges())
            {
                final int contextDefinitionID = cscFirst.getContextDefinitionID();
                DataView dataView = dataViewsByID.get(contextDefinitionID);
                // A new context gets a fresh view with the next free key; an existing view keeps
                // its data and only takes the new processing state.
                if (dataView == null)
                {
                    final ContextDefinition contextDefinition = getContextDefinition(contextDefinitionID);
                    dataView = createDataView(contextDefinition);
                    addDataView(dataView);
                }
                else
                {
                    // set the new processing state.
                    dataView.setProcessingState(getContextProcessingState(contextDefinitionID));
                }
            }
        }
    }

    public void handleStateChanges (BDPProcessingState processingState, BDPStateChange stateChanges)
            throws SavedDataException
    {
        // may need to clear the iterated records in progress,
        if (processingState.getProcessingPlan().equals(recycleState.processingPlan) && !stateChanges.hasAnythingChanged())
        {
            // no changes - no need to reset
        }
        else
        {
            // Any plan change or state change resets the recycle position, and a recycle pass
            // caught mid-record is first aborted in every view so no half-processed record is
            // left. With the same plan and no changes the position is kept, so a later recycle
            // call resumes where it stopped.
            if (RecordProcessingState.isStateUnstable(recycleState))
            {
                abortCurrentRecordProcessing(RecordProcessingState.Action.Recycle);
            }
            // A new cursor starts again at batch 0, record -1, with no plan recorded.
            recycleState = new RecycleState();
        }

        // Ordering of these changes _can_ matter.
        handleRefreshChanges(processingState, stateChanges);
        // Runs after the refresh step, so views dropped by invalidate are rebuilt from the new
        // plan before they receive their individual context changes.
        handleDataViewChanges(stateChanges);

        // update grid server aggregates.
        if (!gridServerAggregateValues.isEmpty())
        {
            // Keys are copied so entries can be removed while iterating. A grid's aggregates are
            // dropped when this change set holds changes for that grid.
            final List<GridContextDefinitionID> ids = new ArrayList<GridContextDefinitionID>(
                    gridServerAggregateValues.keySet());
            for (GridContextDefinitionID gridID : ids)
            {
                // Any change set for the grid drops its stored aggregates;
                // updateGridServerAggregates builds a new store the next time values arrive for
                // that grid.
                if (stateChanges.getGridContextStateChanges(gridID) != null)
                {
                    // this grid has changes; drop its aggregates
                    gridServerAggregateValues.remove(gridID);
                }
            }
        }
    }

    private void handleRefreshChanges (BDPProcessingState processingState, BDPStateChange stateChanges)
            throws SavedDataException
    {
        // Must come first, since every later lookup in the refresh and view steps reads the plan
        // from this field.
        this.processingState = processingState;
        if (logger.isInfoEnabled())
        {
            logger.info("SDC handling report changes.");
        }
        // ordering of these actions _can_ matter:
        handleRefreshChanges(stateChanges);
        // The controller is invalid here when invalidate has just run or when prepareToAddRecords
        // cleared the flag; the two create calls then fill in only what is missing.
        if (!isValidController())
        {
            {
                // recreate the saved data and the data views.
                createSavedData();
                createDataViews();
            }
        }
    }

    public void invalidate ()
    {
        // Saved data is disposed and set to null, so getters that need it throw until a refresh
        // creates it again.
        if (this.savedData != null)
        {
            this.savedData.dispose();
            this.savedData = null;
        }
        // Each view gives back its own key here; clearing the whole bit set afterwards leaves
        // every key free.
        invalidateDataViews();
        releaseAllTempFileKeys();
    }

    private void invalidateDataViews ()
    {
        // invalidate the data views
        Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
        // Every view is released and disposed while iterating; the map itself is cleared only
        // after the loop, so it is not changed during iteration.
        while (itDataViews.hasNext())
        {
            final DataView dataView = itDataViews.next();
            invalidateDataView(dataView);
        }
        dataViewsByID.clear();
        // With no views left the cached flag has to be false; only checkIsValid can set it true
        // again.
        bValidController = false;
    }

    private DataView getDataView (Context context) throws SavedDataException
    {
        // A context's ID is the key of its view in the map.
        return getDataView(Integer.valueOf(context.getID()));
    }

    private DataView getDataView (Integer dataViewID) throws SavedDataException
    {
        // Unlike several public getters below, a missing view here raises a SavedDataException
        // that carries the ID instead of failing on a null.
        DataView dataView = this.dataViewsByID.get(dataViewID);
        if (dataView == null)
        {
            throw new SavedDataException("JRC00003282", null,
                    SavedDataResources.getFactory(), "ContextDefinitionNotExist", dataViewID);
        }
        return dataView;
    }

    public int getNUnfilteredRecords ()
    {
        if (savedData == null)
        {
            throw new GeneralException("JRC00003930", null,
                    SavedDataResources.getFactory(), "SavedDataNotValid");
        }
        // get the row count directly from saveddata.
        return savedData.getNRows();
    }

    public void setIsPartialResultSet (boolean isPartialResultSet)
    {
        if (savedData == null)
        {
            throw new GeneralException("JRC00005351", null,
                    SavedDataResources.getFactory(), "SavedDataNotValid");
        }
        savedData.setIsPartialResultSet(isPartialResultSet);
    }

    public boolean isPartialResultSet ()
    {
        if (savedData == null)
        {
            throw new GeneralException("JRC00005352", null,
                    SavedDataResources.getFactory(), "SavedDataNotValid");
        }
        return savedData.isPartialResultSet();
    }

    private SavedDataRowset createRowset (Context context) throws SavedDataException
    {
        // get associated context
        DataView dataView = getDataView(context);

        // A new rowset is built on each call, pairing the context's view with the shared saved
        // data.
        return new SavedDataRowset(dataView, context, savedData);
    }

    public boolean isContextValid (Context context)
    {
        // The context's view must exist; there is no error mapping here as in getDataView.
        return dataViewsByID.get(Integer.valueOf(context.getID())).isContextValid(context);
    }

    public IRAContextualRowSet getRowSet (Context context) throws SavedDataException
    {
        return createRowset(context);
    }

    public IFetchAggregateValue getGridAggregateStore (GridContext gridContext) throws SavedDataException
    {
        // Returns null when no server aggregates were recorded or loaded for this grid, or when a
        // later state change for it dropped them.
        return gridServerAggregateValues.get(gridContext.getContextDefinition().getID());
    }

    public IRow getConstantRecord (int contextDefinitionID)
    {
        DataView dataView = dataViewsByID.get(contextDefinitionID);
        // The view for the ID must exist; unlike getDataView there is no check here.
        return dataView.getConstantRecord();
    }

    public void addRow (IRow row) throws SavedDataException
	{
	    // Positions of -1 mark a fresh row; processRow works out its real location after appending
	    // it.
	    processRow(row, false /*not recycling*/, -1, -1);
	}

    // Tracks the position in the saved data while recycling records.
    private static class RecycleState extends RecordProcessingState
    {
        // a record is only officially in progress after position == 0.

        ProcessingPlan processingPlan = null;

        /**
         * Index of the current batch in saved data, starting at 0.
         */
        private int batchN = 0;

        /**
         * Starts at -1 so the first increment in nextRecord lands on record 0.
         */
        private int recordN = -1;

        /**
         * -1 means not yet read; the first nextRecord call reads it from saved data.
         */
        private int nBatches = -1;

        /**
         * Record count of the current batch, -1 until first read.
         */
        private int nRecordsInBatch = -1;

        /**
         * Bound by the first nextRecord call; with assertions enabled, later calls must pass the
         * same saved data.
         */
        private SavedData savedData = null;

        /** Constructor. */
        RecycleState ()
        {
            super();
            setRecycle();
        }

        /*
         * @return true if on valid record after this call.
         */
        boolean nextRecord (SavedData savedData)
        {
            if (this.savedData == null)
            {
                this.savedData = savedData;
            }
            assert (this.savedData == savedData);
            if (nBatches < 0)
            {
                nBatches = this.savedData.getNBatches();
            }
            // Once the cursor is past the last batch every further call returns false without
            // touching saved data.
            if (batchN >= nBatches)
            {
                return false;
            }
            if (nRecordsInBatch < 0)
            {
                nRecordsInBatch = this.savedData.getNRecordsInBatch(batchN);
            }
            // Example: with 2 batches of 3 records, calls yield (0,0),(0,1),(0,2); the fourth call
            // sees recordN reach 3, moves to batch 1 and yields (1,0); after (1,2) the next call
            // reaches batchN 2 and returns false.
            recordN++;
            if (recordN >= nRecordsInBatch)
            {
                // advance to the next batch
                batchN++;
                if (batchN >= nBatches)
                {
                    return false;
                }
                nRecordsInBatch = this.savedData.getNRecordsInBatch(batchN);
                recordN = 0;
            }
            // True when the new position lies inside the current batch.
            return (recordN < nRecordsInBatch);
        }

        int getRecordN ()
        {
            return recordN;
        }

        int getBatchN ()
        {
            return batchN;
        }

        @Override
        public String toString ()
        {
            // Used in the IllegalStateException message of recycle to show where the cursor
            // stopped.
            return super.toString() + ", BatchN: " + batchN + ", RecordN: " + recordN;
        }
    }

    /**
     * One cursor per controller. handleStateChanges replaces it whenever the plan or the state
     * changes, which restarts recycling from the first record.
     */
    private RecycleState recycleState = new RecycleState();

    private void abortCurrentRecordProcessing (RecordProcessingState.Action newAction) throws SavedDataException
    {
        // Called only from handleStateChanges while a record is in progress; each view discards
        // its own partial work on that record.
        assert RecordProcessingState.isStateUnstable(recycleState);
        for (DataView dataView : dataViewsByID.values())
        {
            dataView.abortCurrentRecordProcessing();
        }
    }

    /**
     * Recycle the saved records.
     *  
     * @param maxRecordsToRecycle
     * @return the number of records that were recycled
     * @throws SavedDataException
     */
    public int recycle (int maxRecordsToRecycle) throws SavedDataException
    {
        if (logger.isInfoEnabled())
        {
            logger.info("Recycling saved records");
        }
        // Resuming a recycle pass needs the plan it started with. handleStateChanges normally
        // resets the cursor on any plan change, so this throw is reached only if a pass resumes
        // without that reset.
        if (!recycleState.isUninitialized() && !processingState.getProcessingPlan().equals(recycleState.processingPlan))
        {
            throw new IllegalStateException("Illegal state for recycle, recycleState: " + recycleState);
        }
        if (recycleState.isUninitialized())
        {
            // this is the first time we are recycling.
            recycleState.setReadingRecords();
            // The plan is recorded so later calls can detect a change, and each view's filter is
            // updated once per pass before the first record is replayed.
            recycleState.processingPlan = processingState.getProcessingPlan();
            Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
            while (itDataViews.hasNext())
            {
                DataView dataView = itDataViews.next();
                dataView.updateFilterUsingBurstingIndex();
            }
        }

        try
        {
            // Progress reports go to the processing state's worker progress, under the keys
            // current_activity, total_records and processed_records.
            final IWorkerProgress progress = processingState.getWorkerProgress();

            int nRecordsRecycled = 0;

            if (recycleState.isReadingRecords())
            {

                IRow row = null;
                progress.setStatus("current_activity", new LocalizableMessage(SavedDataResources.getFactory(),
                        "Recycling"));
                progress.setStatus("total_records", savedData.getNRows());
                // Each call resumes from the cursor left by the previous call, so a large saved
                // data set can be replayed in slices of maxRecordsToRecycle.
                while (recycleState.nextRecord(savedData))
                {
                    row = savedData.getRow(row, recycleState.getBatchN(), recycleState.getRecordN());
                    processRow(row, true /* recycle */, recycleState.getBatchN(), recycleState.getRecordN());
                    nRecordsRecycled++;
                    // Example: 256 & 0xFF is 0 and 257 & 0xFF is 1, so progress is reported at
                    // 256, 512 and so on.
                    if ((nRecordsRecycled & 0x00FF) == 0x0000)
                    {
                        // every 256 records recycled
                        progress.setStatus("processed_records", nRecordsRecycled);
                    }
                    // The limit is checked only after a row has been processed, so while records
                    // remain each call handles at least one, even with a limit of zero or less.
                    if (nRecordsRecycled >= maxRecordsToRecycle)
                    {
                        break;
                    }
                }
            }
            // Fewer rows than the limit means the cursor ran out. Example: limit 100 and 250
            // records give calls returning 100, 100 and 50, and the third finishes; with exactly
            // 200 records a third call returns 0 and finishes.
            if (nRecordsRecycled < maxRecordsToRecycle)
            {
                recycleState.setFinishReadingRecords();
            }
            // On finishing, the views are finalized and validity is recomputed through
            // finishedAddingRecords, and the cursor then stays finished until handleStateChanges
            // replaces it.
            if (recycleState.isFinishReadingRecords())
            {
                // finished all records
                progress.setStatus("current_activity", null);
                finishedAddingRecords();
                recycleState.setFinished();
            }
            return nRecordsRecycled;
        }
        catch (CrystalException e)
        {
            // While saved data is still valid only the views are dropped, so a refresh can rebuild
            // them from the kept records; otherwise saved data goes too. In both cases the cause
            // is wrapped in a SavedDataException.
            if (savedData.isValid())
            {
                invalidateDataViews();
            }
            else
            {
                invalidate();
            }
            throw new SavedDataException(null, e);
        }
    }

    /**
     * Process a row of data.
     * @param row a record
     * @param recycling true if row is from saved data
     * @param batchN batch number if recycling, -1 otherwise, 
     * @param recordN record number if recycling, -1 otherwise, 
     */
    private void processRow (IRow row, boolean recycling, int batchN, int recordN) throws SavedDataException
    {
        {
            // Recycled rows must carry their saved position; only fresh rows may pass -1.
            if (batchN < 0  || recordN < 0 )
            {
                if (recycling)
                {
                	throw new CrystalIllegalArgumentException("JRC00004492");
                }
            }
        }

        // A provided rowset only fills saved data; its rows are never replayed through this path.
        if (addingProvidedRowset)
        {
            if ( recycling)
            {
            throw new CrystalIllegalArgumentException("JRC00005427");
            }
            // The row is appended with an index record, and no view sees it.
            savedData.addRow(row, true /*addIndexRecord*/);
        }
        else
        {
            // form a list of the working records for each data view and process the records.
            final List<Boolean> acceptedList = new ArrayList<Boolean>(dataViewsByID.size());
            // Both lists are filled in map order so the second loop can pair entries by index.
            final List<IRow> workingRecordList = new ArrayList<IRow>(dataViewsByID.size());
            // Becomes true as soon as any view's first pass accepts the row.
            boolean accepted = false;
            for (DataView dataView : dataViewsByID.values())
            {	
                // process each data view  that is part of this record and
                // collect the working record and accepted boolean value.
                final WorkingRecord workingRecord = dataView.getWorkingRecord(null, row, batchN, recordN);
                boolean recordAccepted = dataView.processRow(workingRecord, batchN, recordN);
                // Same as accepted || recordAccepted, using the first-pass result only. Example:
                // views that reject and then accept give false, then true.
                accepted = (!accepted && !recordAccepted) ? false :true;
                if (recordAccepted)
                {
                    // The second pass runs only for rows the first pass accepted; its result is
                    // the flag the view later gets in update.
                    recordAccepted = dataView.processRow2(workingRecord, batchN, recordN);
               }               
                acceptedList.add(Boolean.valueOf(recordAccepted));
                workingRecordList.add(workingRecord);
            }

            // A fresh row that every view rejects is dropped: it is not saved and no view is
            // updated. Recycled rows always update the views because they already live in saved
            // data.
            if (accepted || recycling)
            {
                if (!recycling)
                {
                    // append to Saved Data
                    this.savedData.addRow(row);
                }
                // the logic for updating the data views needs the record location
                final int rBatchN = recycling ? batchN : savedData.getNBatches() - 1;
                // For a fresh row the location is read after addRow, so it is the last record of
                // the last batch; example: 3 batches with 40 records in the last give batch 2,
                // record 39.
                final int rRecordN = recycling ? recordN : savedData.getNRecordsInBatch(rBatchN) - 1;
                int i = 0;
                // The map keeps insertion order, so this loop visits the views in the same order
                // as the first loop and index i pairs each view with its own working record and
                // flag.
                for (DataView dataView : dataViewsByID.values())
                {
                    final IRow workingRecord = workingRecordList.get(i);
                    boolean recordAccepted = acceptedList.get(i).booleanValue();
                    dataView.update(workingRecord, recordAccepted, rBatchN, rRecordN);
                    i++;
                }
            }
        }

    }

    /**
     * Check each of the component parts to see if they are valid and cache the result.
     */
    private void checkIsValid ()
    {
        // Saved data must exist; it is checked before the views because the views read from it.
        if (!this.savedData.isValid())
        {
            bValidController = false;
        }
        else
        {
            Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
            while (itDataViews.hasNext())
            {
                DataView dataView = itDataViews.next();
                if (!dataView.isValid())
                {
                    bValidController = false;
                    return;
                }
            }
            // Reached only when every view passed, so the cached flag matches the views at this
            // moment.
            bValidController = true;
        }
    }

    public void finishedAddingRecords () throws SavedDataException
    {
        // Saved data is finalized before the views, which read from it in their own finish step.
        this.savedData.finishedAddingRecords();
        // In provided-rowset mode the views saw no rows, so they are not finalized.
        if (!addingProvidedRowset)
        {
            // provided rowsets dont update the dataviews.
            Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
            while (itDataViews.hasNext())
            {
                DataView dataView = itDataViews.next();
                dataView.finishedAddingRecords();
            }
        }
        // After all the data in the store has been retrieved it is safe to
        // do any necessary processing for parent/child.
        if (hierarchyValueStores != null)
        {
            for (IHierarchyValueStore valueStore : hierarchyValueStores.values())
            {
                valueStore.childIDValues();
            }
        }
        // Validity is recomputed last, so the cached flag reflects the finished views.
        checkIsValid();
    }

    /*
     * IAdvancedSavedDataController methods
     */
    public void store (ReportArchive reportArchive) throws SaveLoadException
    {
        // Header record with the flag and the view IDs; load opens the same tag and takes 3501 as
        // the closing record.
        reportArchive.startRecord(3500, 3072, 4);
        reportArchive.storeBoolean(bValidController);
        // keep the DataView IDs, so load knows how many sub objects to load.
        reportArchive.storeInt32(dataViewsByID.size());
        // IDs are written in map order, the same order used for the view bodies below, so load can
        // pair each body with its ID.
        Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
        while (itDataViews.hasNext())
        {
            DataView dataView = itDataViews.next();
            reportArchive.storeInt32(dataView.getContextDefinition().getID());
        }

        reportArchive.endRecord();

        try
        {
        	// Saved data is written before the views because load reads it first and hands it to
        	// each view.
        	savedData.store(reportArchive);
        	
        	itDataViews = dataViewsByID.values().iterator();
            while (itDataViews.hasNext())
            {
                DataView dataView = itDataViews.next();
                dataView.store(reportArchive);
            }
        	
        } catch (SavedDataException e)
        {
        	// Saved data and view failures surface to callers as SaveLoadException.
        	throw new SaveLoadException(null, e);
        }
       
        // Empty trailing record closing the controller block; load opens and closes it with the
        // same tag.
        reportArchive.startRecord(3501, 3072, 0);
        // no load value is needed in closing tag.
        reportArchive.endRecord();
    }

    private void load (RecordReader recordReader) throws SaveLoadException
    {
        recordReader.openRecord(3500, 3072, 3501);
        // The stored flag is taken as is, with no recheck against the loaded parts.
        bValidController = recordReader.loadBoolean();
        //Read the ContextDefinition IDs, we'll use them to get the ContextProcessingState to load each DataView,
        //so we have the same number of DataViews as it was when stored.
        int nDataView = recordReader.loadInt32();
        List<Integer> cDefIDs = new ArrayList<Integer>(nDataView);
        for (int i =0; i<nDataView; i++)
        {
            int cDefID = recordReader.loadInt32();
            cDefIDs.add(Integer.valueOf(cDefID));
        }
        recordReader.closeRecord();
        // Saved data is loaded before the views, since each view is loaded with a reference to it.
        this.savedData = SavedData.Load(processingState, tempFileManager, pmtFileManager,
                recordReader, processingState.getWorkerProgress());
        for (int i = 0; i<nDataView; i++)
        {
        	int contextDefinitionID = cDefIDs.get(i).intValue();
            // Each view gets the next free key and is added before the next is loaded, so a new
            // controller hands out keys 0, 1, 2 and so on in stored order.
            DataView dataView = DataView.Load(this.processingState
                     .getContextProcessingState(contextDefinitionID), 
                     savedData, tempFileManager, firstAvailableTempFileKey(), pmtFileManager, recordReader);
            addDataView(dataView);
        }

        // Reads the empty closing record written at the end of store.
        recordReader.openRecord(3501, 3072, 3501);
        recordReader.closeRecord();
    }

    public static SavedDataController Load (BDPProcessingState processingState, 
            BDPPmtFileManager pmtFileManager, TempFileManager2 tempFileManager,
            RecordReader recordReader) throws SaveLoadException
    {
        // The private constructor leaves every map empty and the key bit set clear; load then
        // fills them.
        SavedDataController newController = new SavedDataController(processingState, pmtFileManager, tempFileManager);
        newController.load(recordReader);
        return newController;
    }

    public GroupPath fetchGroupPath (Context gContext) throws SavedDataException
    {
        // A missing view raises a SavedDataException without the ID; totaller failures inside the
        // view are wrapped as well.
        DataView dataView = this.dataViewsByID.get(gContext.getID());
        if (dataView == null)
        {
            throw new SavedDataException("JRC00003285", null,
                    SavedDataResources.getFactory(), "ContextDefinitionNotExist");
        }
        else
        {
            try
            {
                return dataView.fetchGroupPath(gContext);
            }
            catch (TotallerException e)
            {
                throw new SavedDataException(null, e);
            }
        }
    }

    /**
     * Get the context node for a context from its DataView
     * @param context
     * @return the context node
     */
    public IContextNode getContextNode (Context context) throws SavedDataException
    {
        // Same lookup rule as fetchGroupPath: an absent view raises a SavedDataException.
        DataView dataView = this.dataViewsByID.get(context.getID());
        if (dataView == null)
        {
            throw new SavedDataException("JRC00003287", null,
                    SavedDataResources.getFactory(), "ContextDefinitionNotExist");
        }
        else
        {
            return dataView.getContextNode(context);
        }
    }

    /**
     * Get the hierarchy info for a context from its DataView
     * @param context
     * @return the hierarchy info for the context. 
     */
    public IHierarchyInfo getHierarchyInfo (Context context) throws SavedDataException
    {
        // Same lookup rule as fetchGroupPath: an absent view raises a SavedDataException.
        DataView dataView = this.dataViewsByID.get(context.getID());
        if (dataView == null)
        {
            throw new SavedDataException("JRC00003288", null,
                    SavedDataResources.getFactory(), "ContextDefinitionNotExist");
        }
        else
        {
            return dataView.getHierarchyInfo(context);
        }
    }
    
    public void finishLoadingFromExternalData () throws SavedDataException
    {
        // Saved data may be null after invalidate, in which case only the views finish loading.
        if ( this.savedData != null )
        {
            savedData.finishLoadingOnDemand(processingState.getWorkerProgress() );
        }
        
    	Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
    	while(itDataViews.hasNext())
    	{
    		DataView dataView = itDataViews.next();
    		dataView.finishLoadingFromExternalData();
    	}
    }

    /**
     * Log the meta info of the saved records about to be loaded
     * @param externalRecords
     * @param dataView
     */
    private void logSavedRecords(final IRecordProvider externalRecords, final DataView dataView)
    {
        // The meta info is fetched even when info logging is off; only the message building is
        // guarded.
        final IRecordProvider.RecordProviderInfo info = externalRecords.getMetaInfo();
        if (reportLoadingSavingLogger.isInfoEnabled())
        {
           reportLoadingSavingLogger.info( "ForceRegeneration: " + info.forceRegeneration  );
           
           String msg = 
           "SavedData MetaInfo, RecordSorted: " + info.blRecordSorted + 
           ", RecordFiltered: " + info.blRecordFiltered + 
           ", DataDateTime: " + info.dataDateTime + 
           ", DataTimeZone: " + info.dataTimeZoneString + 
           ", VariableSizedBatches: " + info.variableSizedBatches + 
           ", NumOfBatches: " + (info.batchInfos != null ? info.batchInfos.size() : 0);
           
           reportLoadingSavingLogger.info(msg);
        }
    }
    
    private void logSavedRecords(final IExternalSavedDataInfo.DataSourceInfo extSaveDataInfo, final DataView dataView)
    {
     
        if (reportLoadingSavingLogger.isInfoEnabled())
        {
           reportLoadingSavingLogger.info( "ForceRegeneration: " + extSaveDataInfo.forceRegeneration  );
           String msg = 
           "SavedData MetaInfo, RecordSorted: " + extSaveDataInfo.blRecordSorted + 
           ", RecordFiltered: " + (extSaveDataInfo.dataViewInfo.dataFilter_vectors != null) + 
           ", DataDateTime: " + extSaveDataInfo.dataDateTime + 
           ", DataTimeZone: " + extSaveDataInfo.dataTimeZone + 
           ", VariableSizedBatches: " + extSaveDataInfo.savedDataInfo.variableSizedBatches + 
           ", NumOfBatches: " + ( (extSaveDataInfo.savedDataInfo.dbBatchManagerInfo.batchInfos != null) ? extSaveDataInfo.savedDataInfo.dbBatchManagerInfo.batchInfos.size() : 0);
           
           reportLoadingSavingLogger.info(msg);
        }
    }
    

    public boolean loadFromExternalData (IRecordProvider externalRecords) throws SavedDataException
    {
        // The provider is wrapped so saved data and the views can share it. Acquiring here and
        // releasing in finally keeps one reference held for the whole load, even when loading
        // throws.
        SharedObject<IRecordProvider> sharedProvider = new SharedObject<IRecordProvider>(externalRecords);
        sharedProvider.acquire();
        try
        {
            // to see what the state of the saved records are that we are about to Load
            DataView dataView = null;
            // Only the first view is taken, and only for the log call; it stays null when there
            // are no views.
            Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
            while (itDataViews.hasNext())
            {
                dataView = itDataViews.next();
                break;
            }
            logSavedRecords(externalRecords, dataView);

            // Saved data is set up from the provider before any view loads from it.
            savedData.initOnDemand(sharedProvider, processingState.getWorkerProgress() );
            // With assertions enabled exactly one view is expected here.
            assert (this.dataViewsByID.size() == 1) : "More than one data views in SavedDataController.loadFromExternalData ().";
            Iterator<DataView> iter = dataViewsByID.values().iterator();
            boolean result = true;
            while (iter.hasNext())
            {
                DataView currentView = iter.next();
                // The result is overwritten for each view, so with several views the last view's
                // answer is returned.
                result = (currentView.loadFromExternalData(sharedProvider));
            }
            if (result)
            {
              // Validity is recomputed only on success; on failure the cached flag keeps its
              // earlier value.
              checkIsValid();
            }
            return result;
        }
        finally
        {
            sharedProvider.release();
        }
    }

    /**
     * Same steps as the provider-based overload, but driven by stored data source info with no
     * shared provider to acquire or release.
     */
    public boolean loadFromExternalData (IExternalSavedDataInfo.DataSourceInfo extSaveDataInfo ) 
    		throws SavedDataException
    {
        // to see what the state of the saved records are that we are about to Load
        DataView dataView = null;
        Iterator<DataView> itDataViews = dataViewsByID.values().iterator();
        while (itDataViews.hasNext())
        {
            dataView = itDataViews.next();
            break;
        }
        logSavedRecords(extSaveDataInfo, dataView);

        savedData.initOnDemand(extSaveDataInfo, processingState.getWorkerProgress());
        assert (this.dataViewsByID.size() == 1) : "More than one data views in SavedDataController.loadFromExternalData ().";
        Iterator<DataView> iter = dataViewsByID.values().iterator();
        boolean result = true;
        while (iter.hasNext())
        {
            DataView currentView = iter.next();
            result = (currentView.loadFromExternalData(extSaveDataInfo));
        }
        if (result)
        {
          checkIsValid();
        }
        return result;
    }


    /**
     * Unlike handleStateChanges, the recycle cursor and the grid server aggregates are left
     * untouched here.
     */
    public void handleStateChangesFromExternalData (BDPProcessingState processingState, BDPStateChange stateChanges,
            IRecordProvider externalRecords, GlobalFormulaState.Snapshot formulaSnapshot)
            throws SavedDataException
    {
        // Need to bring our model state up to date.
        handleRefreshChanges(processingState, stateChanges);

        // Views are brought in line with the plan and then apply their changes from the external
        // records and the formula snapshot.
        handleDataViewChangesFromExternalData(stateChanges, externalRecords, formulaSnapshot);
    }
    
    public void handleStateChangesFromExternalData (BDPProcessingState processingState, BDPStateChange stateChanges,
            IExternalSavedDataInfo.DataSourceInfo extSaveDataInfo, GlobalFormulaState.Snapshot formulaSnapshot)
        throws SavedDataException
    { 
    	// Need to bring our model state up to date.
        handleRefreshChanges(processingState, stateChanges);

        handleDataViewChangesFromExternalData(stateChanges, extSaveDataInfo, formulaSnapshot);
    }
    
    /**
     * Same sequence as the record-provider variant below, with the changes applied from stored
     * data source info.
     */
    private void handleDataViewChangesFromExternalData (BDPStateChange stateChanges,
    		IExternalSavedDataInfo.DataSourceInfo extSaveDataInfo,
            final GlobalFormulaState.Snapshot formulaSnapshot) throws SavedDataException
    {
    	 // make sure all our dataviews are currently in sync with the contextdefinitionid's we are building
        updateDataViews(stateChanges);
        // handle any individual changes.
        for (ContextStateChange contextStateChange : stateChanges.getContextStateChanges()) 
        {
            // Throws ContextDefinitionNotExist if updateDataViews produced no view for this
            // context.
            final DataView dataView = getDataView(contextStateChange.getContextDefinitionID());
            dataView.handleStateChangesFromExternalData(contextStateChange, extSaveDataInfo, formulaSnapshot);
        }
    }
    
    private void handleDataViewChangesFromExternalData (BDPStateChange stateChanges,
            IRecordProvider externalRecords, GlobalFormulaState.Snapshot formulaSnapshot) throws SavedDataException
    {
        {
            // make sure all our dataviews are currently in sync with the contextdefinitionid's we are building
            updateDataViews(stateChanges);
        }
        {
            // handle any individual changes.
            for (ContextStateChange contextStateChange : stateChanges.getContextStateChanges()) 
            {
                final DataView dataView = getDataView(contextStateChange.getContextDefinitionID());
                dataView.handleStateChangesFromExternalData(contextStateChange, externalRecords, formulaSnapshot);
            }
        }
    }

    public void setAppliedSorts (List<SortFieldInfo> sorts)
    {
        // Requires saved data to exist; it is null after invalidate.
        savedData.setAppliedSorts(sorts);
    }

    public IRecordProvider getRecordProvider (int contextDefinitionID,
            IRecordProvider.RecordProviderOptions options) throws SavedDataException
    {
        DataView dataView = getDataView(Integer.valueOf(contextDefinitionID));
        // The view is finalized before the provider is built on it, so the provider reads the
        // view's finished state.
        dataView.finalizeBeforeSaving();
        return new RecordProvider(dataView, this.savedData, options);
    }

    public List<ITriggeredAlertInfo> getTriggeredAlertInfos(int contextDefinitionID)
    {
    	// The view for the ID must exist; there is no check here.
    	DataView dv = dataViewsByID.get( Integer.valueOf(contextDefinitionID));

    	return dv.getTriggeredAlertInfos();
    }

    public boolean hasTriggeredAlerts(int contextDefinitionID)
    {
    	DataView dv = dataViewsByID.get( Integer.valueOf(contextDefinitionID));
    	return dv.hasTriggeredAlerts();
    }
    
    public void updateServerAggregate (int contextDefinitionID, IRow currentRow) throws SavedDataException
    {
        // Goes through getDataView, so an unknown ID raises a SavedDataException.
        getDataView(Integer.valueOf(contextDefinitionID)).updateServerAggregate(currentRow);
    }

    /**
     * Store the hierarchy value stores, and the server-calculated grid aggregates.
     * @param ar the stream to write them to.
     * @param tmpFileManager the file manager passed on to the stores.
     * @param contextDefinitionID identifies the DataView whose saved data is stored.
     * @throws SaveLoadException 
     * @throws SavedDataException 
     */
    public void storePostV12SavedData (ReportArchive ar, BDPPmtFileManager tmpFileManager, int contextDefinitionID) 
            throws SaveLoadException, SavedDataException
    {
        // Opens record 3500, which loadPostV12SavedData opens with the same tag; every section
        // written below must be read back in the same order.
        ar.startRecord(3500, 0, 4);

        DataView dataViewForThisSavedDataController = dataViewsByID.get(contextDefinitionID);
        
        // With assertions enabled a missing view fails here; otherwise the final call on it would
        // fail after everything else has been written.
        assert (dataViewForThisSavedDataController != null) : 
            "Unable to find specified DataView when storing post V12 saved data";
        
        // First store number of hierarchyValueStores we have
        final int nStores = hierarchyValueStores == null ? 0 : hierarchyValueStores.size();
        // A null map is written as zero stores, and load then keeps whatever map it already has.
        ar.storeInt32(nStores);
        if (nStores > 0)
        {
            Iterator<String> itStoreKeys = hierarchyValueStores.keySet().iterator();
            while (itStoreKeys.hasNext())
            {
                String hierarchyKey = itStoreKeys.next();
                IHierarchyValueStore hierarchyStore = hierarchyValueStores.get(hierarchyKey); 
                ar.storeString(hierarchyKey);
                // Store # of entries for this hierarchy store
                ar.storeInt32(hierarchyStore.getNEntries());                
                // The count written above comes from getNEntries, so it must equal the number of
                // values this loop yields, or load falls out of step with the stream.
                for (CrystalValue crystalValue : hierarchyStore.childIDValues()) 
                {
                    CrystalValue pValue = hierarchyStore.getParentIDValue(crystalValue); 
                    // Store child ID value type and the value of the child id
                    ar.storeInt32(crystalValue.getValueType().value());
                    CrystalValue.StoreToArchive(crystalValue, crystalValue.getValueType() , ar);
                    // Store the parent ID value type and the parent ID value where necessary
                    ValueType vType = ((pValue == null) ? crystalValue.getValueType() : pValue.getValueType());
                    ar.storeInt32(vType.value());
                    CrystalValue.StoreToArchive(pValue, vType, ar);
                }
            }
        }
        // Now write out the grid server aggregates
        ar.storeInt32(gridServerAggregateValues.size());
        for (GridContextDefinitionID nextID : gridServerAggregateValues.keySet()) 
        {
            // Write out the id of the grid aggregate
            ar.storeString(nextID.type.name());
            
            // The cast holds for the stores created in this class, since
            // updateGridServerAggregates and load put only GridAggregateStore objects in this map.
            GridAggregateStore aggregateStore = (GridAggregateStore)gridServerAggregateValues.get(nextID);
            GridContextDefinition gridContextDefinition = processingState.getProcessingPlan().getGridContextDefinition(nextID);
            
            // Write out the report, row, column and aggregate fields for the grid aggregate
            List<Field> reportFields = gridContextDefinition.getReportGroups();
            // Only the type name of the grid ID is stored, so the four field lists are written by
            // full name to let load find the matching grid definition in the plan it runs with.
            ar.storeInt32(reportFields.size());
            for (Field field : reportFields) 
            {
                ar.storeString(field.getFullName());
            }
            List<Field> rowFields = gridContextDefinition.getRowGroups();
            ar.storeInt32(rowFields.size());
            for (Field field : rowFields) 
            {
                ar.storeString(field.getFullName());
            }
            List<Field> columnFields = gridContextDefinition.getColumnGroups();
            ar.storeInt32(columnFields.size());
            for (Field field : columnFields) 
            {
                ar.storeString(field.getFullName());
            }
            List<Field> aggregateFields = gridContextDefinition.getAggregateFields();
            ar.storeInt32(aggregateFields.size());
            for (Field field : aggregateFields) 
            {
                ar.storeString(field.getFullName());
            }
            
            // Now we need to write all the aggregate data rows to the archive
            aggregateStore.storePostV12SavedData(ar, tmpFileManager);                     
        }
       
        // The view's own section comes last, after the hierarchies and the grids.
        dataViewForThisSavedDataController.storePostV12SavedData(ar, tmpFileManager);
            
        ar.endRecord();
    }

    /**
     * Load the hierarchy value stores and aggregate stores 
     * @param rr the stream read information from.
     * @param tmpFileManager the file manager passed on to the stores.
     * @param contextDefinitionID identifies the DataView whose saved data is loaded.
     * @throws SaveLoadException 
     * @throws SavedDataException 
     */
    public void loadPostV12SavedData (RecordReader rr, BDPPmtFileManager tmpFileManager, int contextDefinitionID) 
        throws SaveLoadException, SavedDataException
    {
        // Mirrors storePostV12SavedData: hierarchy stores, then grid aggregates, then the view's
        // section.
        rr.openRecord(3500, 0, 3500);
        
        // Get the DataView associated with the stored/loaded saved data.
        DataView dataViewForThisSavedDataController = dataViewsByID.get(contextDefinitionID);
        
        assert (dataViewForThisSavedDataController != null) : "Unable to find DataView when loading post V12 saved data.";
        
        // First get the stores for the hierarchies
        final int nStores = rr.loadInt32();
        // With zero stores the existing map is kept; otherwise it is replaced by a fresh map
        // holding only the loaded stores.
        if (nStores > 0)
        {
            hierarchyValueStores = new HashMap<String, IHierarchyValueStore>();
            for (int i = 0; i < nStores; i++) 
            {
                final String storeKey = rr.loadString();
                // Get the # of entries for this store
                final int nEntries = rr.loadInt32();
                
                // Each store reads through to this map, so pairs put below are visible through the
                // store at once.
                final Map<CrystalValue, CrystalValue> hierarchyValueStore = new HashMap<CrystalValue, CrystalValue>();
                IHierarchyValueStore store = new IHierarchyValueStore()
                {
                    // Set by the loading loop below whenever a linked member value turns up.
                    private boolean hasLinkedNodes = false;
                    
                    public CrystalValue getParentIDValue ( CrystalValue childID)
                    {
                        return hierarchyValueStore.get(childID);
                    }

                    public Iterable<CrystalValue> childIDValues ()
                    {
                        return hierarchyValueStore.keySet();
                    }

                    public int getNEntries ()
                    {
                        return hierarchyValueStore.size();
                    }

                    public boolean hasLinkedNodes ()
                    {
                        return hasLinkedNodes;
                    }

					public void setHasLinkedNodes ( boolean hasLinkedNodes)
					{
						this.hasLinkedNodes = hasLinkedNodes;						
					}
                };
                
                hierarchyValueStores.put(storeKey, store);

                for (int j=0;j<nEntries;j++)
                {
                    int vTypeInt = rr.loadInt32();
                    // Each value is preceded by its type code, which tells LoadFromArchive how to
                    // read it.
                    ValueType vType = ValueType.fromInt(vTypeInt);
                    
                    CrystalValue childIDValue = CrystalValue.LoadFromArchive(vType, rr);
                    
                    
                    vTypeInt = rr.loadInt32();
                    vType = ValueType.fromInt(vTypeInt);
                    
                    CrystalValue parentIDValue = CrystalValue.LoadFromArchive(vType, rr);
                    	
                    // put the pair of child and parent values into the storage Map
                    hierarchyValueStore.put(childIDValue, parentIDValue);                   

                    // If either the ChildIDValue or the ParentIDValue is a MemberValue and
                    // its secondaryID is not 0, then we set hasLinkedNodes to true for this store.
                    if ( store.hasLinkedNodes() == false &&
                    	(( childIDValue instanceof MemberValue && ((MemberValue)childIDValue).getSecondaryID() != 0) ||
                    	 ( parentIDValue instanceof MemberValue && ((MemberValue)parentIDValue).getSecondaryID() != 0) ) )
					{
                    	// One linked value is enough, and the check is skipped once the flag is
                    	// set.
                    	store.setHasLinkedNodes( true );
					}
                }                
            }
        }
        // We now will process all the aggregate data for the grid aggregates
        final int nGridAggregates = rr.loadInt32();
        List<GridContextDefinitionID> gridIDs = new ArrayList<GridContextDefinitionID>(nGridAggregates);
        for (int i = 0; i < nGridAggregates; i++)
        {
            // Enum valueOf on the stored name; a name missing from the enum throws
            // IllegalArgumentException.
            GridContextDefinitionID.Type type = GridContextDefinitionID.Type.valueOf(rr.loadString());

            int nFields = rr.loadInt32();              
            List<String> reportFieldList = new ArrayList<String>(nFields);
            for (int j = 0; j < nFields; j++)
            {
                reportFieldList.add(rr.loadString());
            }
            
            nFields = rr.loadInt32();              
            List<String> rowFieldList = new ArrayList<String>(nFields);
            for (int j = 0; j < nFields; j++)
            {
                rowFieldList.add(rr.loadString());
            }
            
            nFields = rr.loadInt32();              
            List<String> columnFieldList = new ArrayList<String>(nFields);
            for (int j = 0; j < nFields; j++)
            {
                columnFieldList.add(rr.loadString());
            }
            
            nFields = rr.loadInt32();              
            List<String> aggregateFieldList = new ArrayList<String>(nFields);
            for (int j = 0; j < nFields; j++)
            {
                aggregateFieldList.add(rr.loadString());
            }
            
            // Find the matching GridContextDefinitionID based on the report, row, column and aggregate field lists
            GridContextDefinitionID nextID = findGridContextDefinitionID(type, reportFieldList, rowFieldList, columnFieldList, aggregateFieldList, gridIDs);
            // IDs already matched are passed in, so two grids with the same type and fields are
            // assigned different IDs in stored order.
            GridContextDefinition gridContextDefinition = processingState.getProcessingPlan().getGridContextDefinition(nextID);
            gridIDs.add(nextID);

            // Create the GridAggregateStore based on this information
            GridAggregateStore aggregateStore = new GridAggregateStore(gridContextDefinition.getRowGroups(), gridContextDefinition.getColumnGroups(), gridContextDefinition.getAggregateFields(),
                    savedData.getEncryptionKey(), tempFileManager, null);

            // The store is built from the current plan's grid definition and then filled from the
            // stream.
            aggregateStore.loadPostV12SavedData(rr, tmpFileManager, processingState.getWorkerProgress() );
            
            // Add the loaded store to our map of grid server-calculated aggregates
            gridServerAggregateValues.put(nextID, aggregateStore);        
        }

        // The view reads the section written last by the store method.
        dataViewForThisSavedDataController.loadPostV12SavedData(rr, tmpFileManager, processingState.getWorkerProgress() );

        rr.closeRecord();
    }

    /**
     * Find the GridContextDefinitionID that matches the report fields, row fields and column fields, but ignore any
     * GridContextDefinitionID that has already been used.
     * @param type - the type of the GridContextDefinitionID.
     * @param reportFieldList - the report fields of the GridContextDefinitionID.
     * @param rowFieldList - the row fields of the GridContextDefinitionID
     * @param columnFieldList - the column fields of the GridContextDefinitionID.
     * @param aggregateFieldList - the aggregate fields of the GridContextDefinitionID.
     * @param usedFieldList - a list of previously-used GridContextDefinitionIDs
     * @return the matching GridContextDefinitionID
     * @throws SaveLoadException - thrown if no matching GridContextDefinitionID is found.
     */
    private GridContextDefinitionID findGridContextDefinitionID (GridContextDefinitionID.Type type, List<String> reportFieldList, List<String> rowFieldList, List<String> columnFieldList, List<String> aggregateFieldList, List<GridContextDefinitionID> usedFieldList) 
    throws SaveLoadException
    {
        ProcessingPlan processingPlan = processingState.getProcessingPlan(); 
        // Plan IDs are tried in order; the first with the same type, matching field lists and not
        // yet used wins.
        for (GridContextDefinitionID nextID : processingPlan.getGridContextDefinitionIDs()) 
        {
            if (nextID.type == type)
            {
                GridContextDefinition gridContextDefinition = processingPlan.getGridContextDefinition(nextID);                
                
                if (fieldListsMatch(reportFieldList, gridContextDefinition.getReportGroups()))
                {
                    if (fieldListsMatch(rowFieldList, gridContextDefinition.getRowGroups()))
                    {
                        if (fieldListsMatch(columnFieldList, gridContextDefinition.getColumnGroups()))
                        {
                            if (fieldListsMatch(aggregateFieldList, gridContextDefinition.getAggregateFields()))
                            {
                                // Example: two grids with the same type and identical fields; the
                                // first loaded entry takes the first ID, and the second skips it
                                // because it is already in the used list.
                                if (!usedFieldList.contains(nextID))
                                {
                                    return nextID;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // If we didn't find a matching GridContextDefinitionID, the field lists for the saved-data grid
        // aggregate store didn't match any GridContextDefinition for the report.
        throw new SaveLoadException("JRC00004493",
                "Unable to find GridContextDefinition matching saved data for GridAggregateStore.", SavedDataResources
                        .getFactory(), "ContextDefinitionNotExist", Integer.valueOf(-1));
    }
    
    /**
     * Determine whether or not a field list created from two GridContextDefinitionIDs match or not.  As long as they
     * contain the same fields, we'll say they match.
     * @param fieldList1 - list of fields
     * @param fieldList2 - list of fields
     * @return true if is matches, false if is doesn't.
     */
    private boolean fieldListsMatch (List<String> fieldList1, List<Field> fieldList2)
    {
        // Sizes must be equal, and then each saved name must occur among the live fields' full
        // names, in any order; example: saved a, b matches live fields b, a.
        if (fieldList1.size() != fieldList2.size())
        {
            return false;
        }
        for (String field1 : fieldList1) 
        {
            boolean isFieldFound = false;
            for (Field field2 : fieldList2) 
            {
                // Names are compared as exact strings against each field's full name, the same
                // form store writes.
                if (field1.equals(field2.getFullName()))
                {
                    isFieldFound = true;
                    break;
                }
            }
            if (!isFieldFound)
            {
                return false;
            }
        }
        return true;
    }

    public void updateGridServerAggregates (
            GridContextDefinitionID gridContextDefinitionID, IGridValueSet valueSet)
            throws SavedDataException
    {
        GridAggregateStore aggregateStore = null;
        // Stores are created lazily, one per grid, on the first value set that arrives for that
        // grid.
        if (gridServerAggregateValues.containsKey(gridContextDefinitionID))
        {
            aggregateStore = (GridAggregateStore)gridServerAggregateValues.get(gridContextDefinitionID);
        }
        else
        {
            GridContextDefinition gridContextDefinition = getGridContextDefinition(gridContextDefinitionID);
            aggregateStore = new GridAggregateStore(gridContextDefinition.getRowGroups(),
                    gridContextDefinition.getColumnGroups(),
                    gridContextDefinition.getAggregateFields(), savedData.getEncryptionKey(),
                    tempFileManager, null);
            // The new store uses the saved data's encryption key, so saved data must exist when
            // the first values for a grid arrive.
            gridServerAggregateValues.put(gridContextDefinitionID, aggregateStore);
        }

        // Row axis values are added only for a value set that starts a new row; column axis values
        // and cell values are added on every call.
        if (valueSet.startsNewRowInGrid())
        {
            aggregateStore.addRowInfo(valueSet.getRowAxisValues());
        }
        aggregateStore.addColInfo(valueSet.getColumnAxisValues());
        aggregateStore.addCellValueSet(valueSet.getCellValueSet());
    }

    public void updateExternalHierarchies (String ID,
            IHierarchyValueStore hierarchyValues) throws SavedDataException
    {
        // Adds to or replaces one entry in the current map and needs that map to be non-null.
        this.hierarchyValueStores.put(ID, hierarchyValues);
    }

    public void updateExternalHierarchies (
            Map<String, IHierarchyValueStore> hierarchyValues) throws SavedDataException
    {
        // The caller's map is kept as given, not copied, and a null map is accepted by the
        // provider, the finish step and the store method.
        this.hierarchyValueStores = hierarchyValues;
    }

    public IHierarchyProvider getHierarchyProvider ()
    {
        return new IHierarchyProvider()
        {
            public IHierarchyValueStore getHierarchyValueStore (String ID)
            {
                // The field is read on every call, so the provider sees later replacements of the
                // map.
                return SavedDataController.this.hierarchyValueStores == null ? null : SavedDataController.this.hierarchyValueStores
                        .get(ID);
            }

            public Map<String, IHierarchyValueStore> getAllStores ()
            {
                // Callers get a read-only view of the live map, or an empty map when none is set.
                return SavedDataController.this.hierarchyValueStores == null ? Collections
                        .<String, IHierarchyValueStore> emptyMap() : Collections
                        .unmodifiableMap(SavedDataController.this.hierarchyValueStores);
            }
        };
    }

    public boolean isAddingProvidedRowset ()
    {
        // True between a prepareToAddRecords call in provided-rowset mode and the next
        // prepareToAddRecords call.
        return this.addingProvidedRowset;
    }

}
