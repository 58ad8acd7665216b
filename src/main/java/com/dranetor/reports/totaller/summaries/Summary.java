package com.dranetor.reports.totaller.summaries;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * A running summary of values.
 */
public abstract class Summary
{
    public static Summary NewSummary(Summary summary, boolean flag)
    {
        // TODO: behaviour
        return null;
    }

    public CrystalValue fetchSummaryValue()
    {
        // TODO: behaviour
        return null;
    }

    public void mergeSummarizedValues(Summary summary)
    {
        // TODO: behaviour
    }
}
