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
    int groupLevel;
    int nRecords;
    TotallerInfo totallerInfo;
    int firstRecordN;
    int printTimeRecordN;

    SubtotallerBase(IGroupingConditionValue iGroupingConditionValue)
    {
    }

    public void completeGroup()
    {
        // TODO: behaviour
    }

    public CrystalValue fetchGroupConditionValue()
    {
        // TODO: behaviour
        return null;
    }

    public int getGroupLevel()
    {
        return this.groupLevel;
    }

    public int getNRecords()
    {
        return this.nRecords;
    }

    public TotallerInfo getTotallerInfo()
    {
        return this.totallerInfo;
    }

    public void releaseDataReceivers()
    {
        // TODO: behaviour
    }

    void setFirstRecordN(int firstRecordN)
    {
        this.firstRecordN = firstRecordN;
    }

    public void setPrintTimeRecordN(int firstRecordN)
    {
        this.printTimeRecordN = firstRecordN;
    }

    SubtotallerBase()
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


}
