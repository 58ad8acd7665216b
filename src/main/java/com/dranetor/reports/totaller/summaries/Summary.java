package com.dranetor.reports.totaller.summaries;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * A running summary of values: each kind of summary operation is a subclass.
 */
public abstract class Summary
{
    /**
     * An empty summary of the same kind as the given one, ready to receive merges.
     */
    public static Summary NewSummary(Summary summary, boolean flag)
    {
        return summary.newEmptySummary(flag);
    }

    protected abstract Summary newEmptySummary(boolean flag);

    public abstract CrystalValue fetchSummaryValue();

    /**
     * Adds the values that another summary of the same kind has summarized to this one.
     */
    public abstract void mergeSummarizedValues(Summary summary);
}
