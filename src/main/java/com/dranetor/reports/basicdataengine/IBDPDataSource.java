package com.dranetor.reports.basicdataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.GridContext;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import java.util.List;
import java.io.InputStream;
import com.dranetor.reports.common.SaveLoadException;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;

/**
 * The basic data engine's data source: the saved data of a processing plan, filled with the
 * records read for it, and read through its contexts.
 */
public interface IBDPDataSource
{
    boolean doesPlanRequireRefresh(ProcessingPlan processingPlan) throws BDPException;

    IRow getConstantRecord(int value);

    void prepareForRefresh(ProcessingPlan processingPlan) throws BDPException;

    void prepareToAddRecords(boolean flag) throws BDPException;

    int getNUnfilteredRecords();

    boolean isPartialResultSet();

    GroupPath fetchGroupPath(Context context) throws BDPException;

    boolean isContextValid(Context context);

    IRAContextualRowSet getRowSet(Context context) throws CrystalException;

    IContextNode getContextNode(Context context) throws BDPException;

    IFetchAggregateValue getGridAggregateStore(GridContext gridContext) throws CrystalException;

    IHierarchyInfo getHierarchyInfo(Context context) throws BDPException;

    GlobalFormulaState.Snapshot getFormulaStateSnapshot(int value);

    Object getDataStatus();

    List getTriggeredAlertInfos(int value);

    boolean hasTriggeredAlerts(int value);

    /**
     * Adds a row to the saved data, a null row ending them; gives the number of records read,
     * unchanged when none was added.
     */
    int refreshDetailData(IRow row, List<SortFieldInfo> recordSort, int recordNumber) throws BDPException;

    /** Passes up to the number given of the saved records through the data views again. */
    int recycle(ProcessingPlan plan, int nrecords) throws BDPException;

    /** The saved data, its plan and its processing state, as one stream that load reads. */
    InputStream store() throws SaveLoadException;
}
