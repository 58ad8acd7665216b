package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.dpom.IGroupingConditionValue;
import com.dranetor.reports.totaller.summaries.Summary;
import com.torvevia.reports.dpom.IAdvancedSummaryField;

/**
 * Base of the subtotallers.
 */
public abstract class SubtotallerBase
{
    private int groupLevel;
    private int nRecords;
    private TotallerInfo totallerInfo;
    private int firstRecordN;
    private int printTimeRecordN;

    SubtotallerBase(IGroupingConditionValue iGroupingConditionValue)
    {
    }

    void completeGroup()
    {
        // TODO: behaviour
    }

    CrystalValue fetchGroupConditionValue()
    {
        // TODO: behaviour
        return null;
    }

    int getGroupLevel()
    {
        return this.groupLevel;
    }

    int getNRecords()
    {
        return this.nRecords;
    }

    TotallerInfo getTotallerInfo()
    {
        return this.totallerInfo;
    }

    void releaseDataReceivers()
    {
        // TODO: behaviour
    }

    void setFirstRecordN(int firstRecordN)
    {
        this.firstRecordN = firstRecordN;
    }

    void setPrintTimeRecordN(int firstRecordN)
    {
        this.printTimeRecordN = firstRecordN;
    }

    SubtotallerBase()
    {
    }

    CrystalValue fetchSummarizedValue(IAdvancedSummaryField advSummaryField)
    {
        // TODO: behaviour
        return null;
    }

    Summary fetchSummary(IAdvancedSummaryField advSummaryField)
    {
        // TODO: behaviour
        return null;
    }
}
