package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.dpom.IContextNode;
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

    IRARowSet getRowSet(Context context);

    IFetchAggregateValue getGridAggregateStore(GridContext gridContext);

    GroupPath fetchGroupPath(Context context) throws DataLayerException;

    void addProvidedDataSource(IRowSet rowSet) throws DataLayerException;

    void finishProcessingProvidedDataSource() throws DataLayerException;

    boolean isDataSourceCompatible(IDFRuntime dFRuntime) throws DataLayerException;

    void setDefinition(ProcessingPlan processingPlan, IDFRuntime dFRuntime) throws DataLayerException;

    void acquire();

    DefinitionRequireRefreshResult doesDefinitionRequireRefresh(boolean flag) throws DataLayerException;

    int execute(ExecuteOptions executeOptions, int value) throws CrystalException;

    Collection getQuery() throws DataLayerException;

    Collection getQueryObjects() throws DataLayerException;

    List getRequiredParameters();

    void setParameterValue(IDFParameter dFParameter, IParameterValueProvider.IParameterValues parameterValues);

    void invalidate();

    boolean isUsed();

    void release();

    void finishLoadingFromExternalData() throws DataLayerException;

    void loadFromExternalData(IRecordProvider recordProvider, GlobalFormulaState.Snapshot snapshot) throws DataLayerException;

    void loadFromExternalData(DataSourceInfo dataSourceInfo, GlobalFormulaState.Snapshot snapshot) throws DataLayerException;

    boolean isPartialResultSet();

    GlobalFormulaState.Snapshot getFormulaStateSnapshot(int value);

    boolean hasTriggeredAlerts(int value);

    List getTriggeredAlertInfos(int value);

    IHierarchyProvider getHierarchyProvider();

    int getNUnfilteredRecords();

    IRow getConstantRecord(int value) throws CrystalException;

    IContextNode getContextNode(Context context) throws DataLayerException;

    IHierarchyInfo getHierarchyInfo(Context context) throws DataLayerException;

    void loadFromExternalData(Object objectValue, GlobalFormulaState.Snapshot snapshot) throws DataLayerException;
}
