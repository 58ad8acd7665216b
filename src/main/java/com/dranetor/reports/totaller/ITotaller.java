/*
 * Declares what a totaller does: it receives records through oneMoreRecord and is told of their
 * end through noMoreRecords. It gives group paths, group-tree nodes and summaries, looked up
 * either by a GroupPath or by a group level with a record number. Most of its operations throw
 * TotallerException on failure.
 */
package com.dranetor.reports.totaller;

import com.torvevia.reports.datainterface.dataset.IRow;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.dranetor.reports.valuegrid.IGridDataProcessor;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.summaries.Summary;
import com.torvevia.reports.dpom.IAdvancedSummaryField;

/**
 * A totaller: it groups records and keeps the summaries of each group.
 */
public interface ITotaller
{
    void dispose();

    GroupPath fetchGroupPath(int groupLevel, int printRecordN) throws TotallerException;

    GroupPath getLastUpdatedGroupPath();

    int getNTotalRecords() throws TotallerException;

    TotallerInfo getTotallerInfo();

    ITotallerStatistics getTotallerStatistics() throws TotallerException;

    boolean hasValidTotallerInfo();

    void noMoreRecords() throws TotallerException;

    void oneMoreRecord(IRow row) throws TotallerException;

    /**
     * Gives the summarized value itself, where fetchSummary gives the Summary that holds it.
     */
    CrystalValue fetchSummarizedValue(GroupPath gp, IAdvancedSummaryField asf) throws TotallerException;

    Summary fetchSummary(GroupPath groupPath, IAdvancedSummaryField summaryField) throws TotallerException;

    ITotallerNode fetchTotallerNode(GroupPath groupPath) throws TotallerException;

    ITotallerNode fetchTotallerNode(int groupLevel, int nRecord) throws TotallerException;
}
