package com.dranetor.reports.totaller.summaries;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates and keeps the summaries of a totaller, a set of them for each group instance.
 * <p>
 * Plain stand-in: the summary operations themselves (sums, counts, distinct counts, percentiles
 * and the rest) belong to the summary engine, which is not part of this tree; the manager keeps
 * the summaries that it is given and computes none, so a summary that nothing gave is null.
 */
public class SummaryManager
{
    final TotallerInfo totallerInfo;
    final Map<Object, Map<Object, Summary>> summariesByGroup = new HashMap<Object, Map<Object, Summary>>();

    public SummaryManager(TotallerInfo totallerInfo)
    {
        this.totallerInfo = totallerInfo;
    }

    public void initializeSumaries(Object subtotaller)
    {
        this.summariesByGroup.put(subtotaller, new HashMap<Object, Summary>());
    }

    /**
     * The summaries of a group stay where they are: they are kept in memory, not spilled.
     */
    public void spillSummaries(Object subtotaller) throws TotallerException
    {
    }

    public Summary fetchSummary(Object subtotaller, Object summaryField) throws TotallerException
    {
        Map<Object, Summary> summaries = this.summariesByGroup.get(subtotaller);
        return summaries == null ? null : summaries.get(summaryField);
    }

    public CrystalValue fetchSummaryValue(Object subtotaller, Object summaryField) throws TotallerException
    {
        Summary summary = this.fetchSummary(subtotaller, summaryField);
        return summary == null ? null : summary.fetchSummaryValue();
    }

    public void cleanupSumaries(Object subtotaller)
    {
        this.summariesByGroup.remove(subtotaller);
    }

    public void dispose()
    {
        this.summariesByGroup.clear();
    }
}
