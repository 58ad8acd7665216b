/*
 * Declares the data layer's source of report data. It is given a definition, a processing plan and
 * a data foundation runtime, then executes or takes provided rows. It then answers row sets, group
 * paths, aggregate stores, hierarchy and context information for each context. It also covers
 * parameters, query text, loading from external saved data and formula state snapshots. Only
 * signatures are declared, and the checked exceptions show which calls can fail on data, logon or
 * a missing driver.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.util.Collection;
import java.util.List;

/**
 * The idldata source of the report engine.
 */
public interface IDLDataSource
{
    boolean isContextValid(Context context);

    /**
     * getRowSet throws CrystalException, while fetchGroupPath, getContextNode and getHierarchyInfo
     * narrow it to DataLayerException.
     */
    IRAContextualRowSet getRowSet(Context context) throws CrystalException;

    IFetchAggregateValue getGridAggregateStore(GridContext gridContext) throws CrystalException;

    GroupPath fetchGroupPath(Context context) throws DataLayerException;

    /**
     * Takes a row set that the caller provides, the same kind of input that
     * ProvidedDetailsWorkingDataSource reads; it can fail on a missing database driver.
     */
    void addProvidedDataSource(IRowSet rowSet) throws DataLayerException, MissingDBDriverException;

    void finishProcessingProvidedDataSource() throws DataLayerException;

    boolean isDataSourceCompatible(IDFRuntime dFRuntime) throws DataLayerException;

    /**
     * Takes the same processing plan and data foundation runtime that DetailQueryBuilder builds
     * its detail query from.
     */
    void setDefinition(ProcessingPlan processingPlan, IDFRuntime dFRuntime) throws DataLayerException;

    void acquire();

    DefinitionRequireRefreshResult doesDefinitionRequireRefresh(boolean flag) throws DataLayerException;

    /**
     * Takes one of the two ExecuteOptions and an int, the same parameters as
     * WorkingDataSource.execute, which reads up to that many rows.
     */
    int execute(ExecuteOptions executeOptions, int value) throws CrystalException;

    /**
     * Both query methods return strings and can throw LogonFailureException or
     * MissingDBDriverException.
     */
    Collection<String> getQuery() throws DataLayerException, LogonFailureException, MissingDBDriverException;

    Collection<String> getQueryObjects() throws DataLayerException, LogonFailureException, MissingDBDriverException;

    Collection<IDFParameter> getRequiredParameters() throws DataLayerException;

    void setParameterValue(IDFParameter dFParameter, IParameterValueProvider.IParameterValues parameterValues);

    void invalidate();

    boolean isUsed();

    void release();

    void finishLoadingFromExternalData() throws DataLayerException;

    /**
     * Two overloads load external data, one from a record provider and one from saved data source
     * info, and each takes a formula state snapshot.
     */
    void loadFromExternalData(IRecordProvider recordProvider, GlobalFormulaState.Snapshot snapshot) throws DataLayerException;

    void loadFromExternalData(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo, GlobalFormulaState.Snapshot snapshot) throws DataLayerException;

    boolean isPartialResultSet();

    GlobalFormulaState.Snapshot getFormulaStateSnapshot(int value);

    boolean hasTriggeredAlerts(int value);

    List getTriggeredAlertInfos(int value);

    IHierarchyProvider getHierarchyProvider();

    int getNUnfilteredRecords();

    IRow getConstantRecord(int value) throws CrystalException;

    IContextNode getContextNode(Context context) throws DataLayerException;

    IHierarchyInfo getHierarchyInfo(Context context) throws DataLayerException;

}
