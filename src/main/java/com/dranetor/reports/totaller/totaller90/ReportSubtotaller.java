package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.summaries.Summary;
import com.torvevia.reports.dpom.IAdvancedSummaryField;

/**
 * The subtotaller of the whole report.
 */
public class ReportSubtotaller extends Subtotaller
{
    ReportSubtotaller(Totaller totaller)
    {
    }

    public CrystalValue fetchSummarizedValue(IAdvancedSummaryField advSummaryField)
    {
        // TODO: behaviour
        return null;
    }

    public Summary fetchSummary(IAdvancedSummaryField advSummaryField)
    {
        // TODO: behaviour
        return null;
    }

    public void getNRecords()
    {
        // TODO: behaviour
    }
}
