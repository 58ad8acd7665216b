/*
 * Turns an analysis object's totaller info into a totaller: NewTotaller builds an
 * AnalysisTotaller, passing on the info, the flag, the group-name fetcher, the hierarchy provider
 * and the aggregate store.
 */
package com.dranetor.reports.valuegrid;

import com.dranetor.reports.totaller.IAnalysisTotaller;
import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.IRequestMoreRecords;
import com.dranetor.reports.totaller.totaller90.AnalysisTotaller;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.dpom.IHierarchyProvider;

/**
 * Creates analysis totallers.
 */
public class AnalysisTotallerFactory
{
    public static IAnalysisTotaller NewTotaller(AnalysisObjectTotallerInfo rti, boolean flag, IRequestMoreRecords callback, IFetchGroupName fetchGroupName, IHierarchyProvider hierarchyProvider, IFetchAggregateValue aggregateStore)
    {
        // The new totaller reads group names, hierarchy data and aggregate values through the
        // objects handed in here.
        return new AnalysisTotaller(rti, flag, fetchGroupName, hierarchyProvider, aggregateStore);
    }
}
