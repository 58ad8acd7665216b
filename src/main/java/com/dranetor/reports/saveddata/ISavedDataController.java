/*
 * Declares what the report engine asks of the saved data of a BDP data source: taking in rows and
 * server aggregates, storing to an archive, and answering row sets, aggregates, group paths,
 * context nodes, hierarchy info and triggered alerts for a context. The external-data loading and
 * state-change hooks have defaults that load nothing and do nothing, so an implementation
 * overrides only the forms it supports. Between overloads, Java picks one by the static type of
 * the argument at compile time, not by the object passed at run time.
 */
package com.dranetor.reports.saveddata;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.torvevia.reports.datainterface.dataset.IGridValueSet;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.ITriggeredAlertInfo;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.changes.BDPStateChange;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.util.List;
import java.util.Map;

/**
 * The isaved data controller of the report engine.
 */
public interface ISavedDataController
{
    int getNUnfilteredRecords();

    void setIsPartialResultSet(boolean flag);

    boolean isPartialResultSet();

    void updateServerAggregate(int value, IRow row) throws SavedDataException;

    void updateGridServerAggregates(GridContextDefinitionID gridContextDefinitionID, IGridValueSet gridValueSet) throws SavedDataException;

    void updateExternalHierarchies(String text, IHierarchyValueStore hierarchyValueStore) throws SavedDataException;

    void updateExternalHierarchies(Map<String,IHierarchyValueStore> map) throws SavedDataException;

    IHierarchyProvider getHierarchyProvider();

    boolean hasValidSavedData();

    void addRow(IRow row) throws SavedDataException;

    void finishLoadingFromExternalData() throws SavedDataException;

    /**
     * Reports by default that nothing was loaded. An argument typed IRecordProvider calls this
     * form even when an implementation overrides only the Object form.
     */
    default boolean loadFromExternalData(IRecordProvider recordProvider) throws SavedDataException
    {
        return false;
    }

    /**
     * Returns Object, not boolean, and null by default, so callers must tell this result apart
     * from the boolean forms.
     */
    default Object loadFromExternalData(DataSourceInfo dataSourceInfo) throws SavedDataException
    {
        return null;
    }

    int recycle(int value) throws SavedDataException;

    boolean isValid();

    boolean isAddingProvidedRowset() throws SavedDataException;

    void finishedAddingRecords() throws SavedDataException;

    void prepareToAddRecords(BDPProcessingState bDPProcessingState, BDPStateChange bDPStateChange, boolean flag) throws SavedDataException;

    void invalidate();

    void store(ReportArchive reportArchive) throws SaveLoadException;

    boolean isContextValid(Context context);

    IRAContextualRowSet getRowSet(Context context) throws SavedDataException;

    IFetchAggregateValue getGridAggregateStore(GridContext gridContext) throws SavedDataException;

    IRow getConstantRecord(int value);

    void handleStateChanges(BDPProcessingState bDPProcessingState, BDPStateChange bDPStateChange) throws SavedDataException;

    /**
     * Does nothing by default, so state changes from a record provider are dropped unless
     * overridden; the two-argument handleStateChanges is a separate method.
     */
    default void handleStateChangesFromExternalData(BDPProcessingState bDPProcessingState, BDPStateChange bDPStateChange, IRecordProvider recordProvider, GlobalFormulaState.Snapshot snapshot) throws SavedDataException
    {
    }

    /**
     * Does nothing by default, for the DataSourceInfo form.
     */
    default void handleStateChangesFromExternalData(BDPProcessingState bDPProcessingState, BDPStateChange bDPStateChange, DataSourceInfo dataSourceInfo, GlobalFormulaState.Snapshot snapshot) throws SavedDataException
    {
    }

    GroupPath fetchGroupPath(Context context) throws SavedDataException;

    IContextNode getContextNode(Context context) throws SavedDataException;

    IHierarchyInfo getHierarchyInfo(Context context) throws SavedDataException;

    List<ITriggeredAlertInfo> getTriggeredAlertInfos(int value);

    boolean hasTriggeredAlerts(int value);

    /**
     * Used only when the argument's static type is neither IRecordProvider nor DataSourceInfo;
     * returns false by default.
     */
    default boolean loadFromExternalData(Object objectValue) throws SavedDataException
    {
        return false;
    }

    /**
     * Does nothing by default; as with loading, an argument typed as one of the specific types
     * calls the matching overload instead of this one.
     */
    default void handleStateChangesFromExternalData(BDPProcessingState bDPProcessingState, BDPStateChange bDPStateChange, Object objectValue, GlobalFormulaState.Snapshot snapshot) throws SavedDataException
    {
    }
}
