package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IGroupInstance;
import com.torvevia.reports.dpom.IGroupingConditionValue;
import com.dranetor.reports.totaller.summaries.Summary;
import com.dranetor.reports.totaller.summaries.SummaryManager;
import com.torvevia.reports.dpom.IAdvancedSummaryField;

/**
 * Base of the subtotallers: a group instance with its level, its records and its place among
 * the records in sort order and at print time.
 */
public abstract class SubtotallerBase implements IGroupInstance
{
    final IGroupingConditionValue groupingConditionValue;
    Totaller totaller;
    int groupLevel;
    int nRecords;
    int firstRecordN;
    int printTimeRecordN;

    SubtotallerBase(IGroupingConditionValue iGroupingConditionValue)
    {
        this.groupingConditionValue = iGroupingConditionValue;
    }

    public void initialize()
    {
    }

    /**
     * A plain group is complete once its records are in; a merged group overrides this.
     */
    public void completeGroup()
    {
    }

    /**
     * The value of the group condition that this group stands for; the report has none.
     */
    public CrystalValue fetchGroupConditionValue()
    {
        return this.groupingConditionValue instanceof CrystalValue ? (CrystalValue) this.groupingConditionValue : null;
    }

    public IGroupingConditionValue getGroupingConditionValue()
    {
        return this.groupingConditionValue;
    }

    public int getGroupLevel()
    {
        return this.groupLevel;
    }

    public int getNRecords()
    {
        return this.nRecords;
    }

    void setNRecords(int nRecords)
    {
        this.nRecords = nRecords;
    }

    /**
     * Counts the record and adds its values to the group's summaries.
     */
    public void oneMoreRecord(IRow row) throws TotallerException
    {
        ++this.nRecords;
        this.getSummaryManager().oneMoreRecord(this, row);
    }

    Totaller getTotaller()
    {
        return this.totaller;
    }

    public TotallerInfo getTotallerInfo()
    {
        return this.totaller.getTotallerInfo();
    }

    SummaryManager getSummaryManager()
    {
        return this.totaller.getSummaryManager();
    }

    public void releaseDataReceivers()
    {
    }

    void setFirstRecordN(int firstRecordN)
    {
        this.firstRecordN = firstRecordN;
    }

    public void setPrintTimeRecordN(int firstRecordN)
    {
        this.printTimeRecordN = firstRecordN;
    }

    public CrystalValue fetchSummarizedValue(IAdvancedSummaryField advSummaryField) throws TotallerException
    {
        return this.getSummaryManager().fetchSummaryValue(this, advSummaryField);
    }

    public Summary fetchSummary(IAdvancedSummaryField advSummaryField) throws TotallerException
    {
        return this.getSummaryManager().fetchSummary(this, advSummaryField);
    }
}
