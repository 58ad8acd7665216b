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

/**
 * The ibdpdata source of the report engine.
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
}
