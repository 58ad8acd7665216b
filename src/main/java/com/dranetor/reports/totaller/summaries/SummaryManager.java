package com.dranetor.reports.totaller.summaries;

import com.dranetor.reports.totaller.totaller90.ReportSubtotaller;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

/**
 * Creates and keeps the summaries of a totaller.
 */
public class SummaryManager
{
    public SummaryManager(TotallerInfo totallerInfo)
    {
    }

    public void cleanupSumaries(ReportSubtotaller reportSubtotaller)
    {
        // TODO: behaviour
    }

    public void dispose()
    {
        // TODO: behaviour
    }
}
