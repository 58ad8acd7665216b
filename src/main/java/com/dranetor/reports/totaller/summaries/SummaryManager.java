package com.dranetor.reports.totaller.summaries;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datainterface.fields.ISummaryField;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.dranetor.reports.totaller.totaller90.GroupSubtotaller;
import com.dranetor.reports.totaller.totaller90.SubtotallerBase;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates and keeps the summaries of a totaller, a set of them for each group instance: one for
 * each summary field of the group's level but the delegated ones, which the totaller's aggregate
 * store answers.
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
        Map<Object, Summary> summaries = new HashMap<Object, Summary>();
        for (IAdvancedSummaryField summaryField : this.totallerInfo.getSummaryFieldListForNthLevel(((SubtotallerBase) subtotaller).getGroupLevel(), false))
        {
            if (summaryField.getSummaryOperation() != SummaryOperation.delegated)
            {
                int parameter = summaryField instanceof SummaryFieldDefinitionBase ? ((SummaryFieldDefinitionBase) summaryField).getSummaryOperationParameter() : 0;
                summaries.put(summaryField, new ValueSummary(summaryField.getSummaryOperation(), parameter));
            }
        }
        this.summariesByGroup.put(subtotaller, summaries);
    }

    /**
     * Adds the values that the record gives the summarized fields to the group's summaries.
     */
    public void oneMoreRecord(Object subtotaller, IRow row)
    {
        Map<Object, Summary> summaries = this.summariesByGroup.get(subtotaller);
        for (Map.Entry<Object, Summary> entry : summaries == null ? new HashMap<Object, Summary>().entrySet() : summaries.entrySet())
        {
            ISummaryField summaryField = (ISummaryField) entry.getKey();
            IField secondField = summaryField instanceof SummaryFieldDefinitionBase ? ((SummaryFieldDefinitionBase) summaryField).getSecondSummarizedField() : null;
            ((ValueSummary) entry.getValue()).addValues(row.getValue(summaryField.getSummarizedField()), secondField == null ? null : row.getValue(secondField));
        }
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

    /**
     * The summary's value in the group. A percentage summary of a group or of the report is the
     * group's share, in percent, of the same summary in the group that holds it at the
     * percentage's level (the report at level 0); null where that is zero or no number.
     */
    public CrystalValue fetchSummaryValue(Object subtotaller, Object summaryField) throws TotallerException
    {
        Summary summary = this.fetchSummary(subtotaller, summaryField);
        CrystalValue value = summary == null ? null : summary.fetchSummaryValue();
        if (!(summaryField instanceof SummaryFieldDefinition) || !((SummaryFieldDefinition) summaryField).isPercentageSummary()
            || ((SummaryFieldDefinition) summaryField).getAreaPair() == null)
        {
            return value;
        }
        Object total = subtotaller;
        while (total instanceof GroupSubtotaller && ((GroupSubtotaller) total).getGroupLevel() > ((SummaryFieldDefinition) summaryField).getSecondGroupLevelForPercentage())
        {
            total = ((GroupSubtotaller) total).getParentSubtotaller();
        }
        Summary totalSummary = this.fetchSummary(total, summaryField);
        CrystalValue totalValue = totalSummary == null ? null : totalSummary.fetchSummaryValue();
        if (!(value instanceof NumericValue) || !(totalValue instanceof NumericValue) || ((NumericValue) totalValue).getDouble() == 0)
        {
            return null;
        }
        return NumberValue.fromDouble(((NumericValue) value).getDouble() / ((NumericValue) totalValue).getDouble() * 100);
    }

    /**
     * Stores the values that the group's summaries hold, summary by summary in the order of the
     * summary fields of the group's level, as loadSummaries reads them.
     */
    public void storeSummaries(Object subtotaller, IOutputArchive archive) throws ArchiveException
    {
        Map<Object, Summary> summaries = this.summariesByGroup.get(subtotaller);
        for (IAdvancedSummaryField summaryField : this.totallerInfo.getSummaryFieldListForNthLevel(((SubtotallerBase) subtotaller).getGroupLevel(), false))
        {
            ValueSummary summary = summaries == null ? null : (ValueSummary) summaries.get(summaryField);
            if (summary != null)
            {
                archive.storeInt32(summary.values.size());
                for (int i = 0; i < summary.values.size(); i++)
                {
                    storeValue(summary.values.get(i), archive);
                    storeValue(summary.secondValues.get(i), archive);
                }
            }
        }
    }

    /**
     * Gives the group's summaries, which initializeSumaries made empty, the values that
     * storeSummaries stored.
     */
    public void loadSummaries(Object subtotaller, IInputArchive archive) throws ArchiveException
    {
        Map<Object, Summary> summaries = this.summariesByGroup.get(subtotaller);
        for (IAdvancedSummaryField summaryField : this.totallerInfo.getSummaryFieldListForNthLevel(((SubtotallerBase) subtotaller).getGroupLevel(), false))
        {
            ValueSummary summary = summaries == null ? null : (ValueSummary) summaries.get(summaryField);
            if (summary != null)
            {
                int n = archive.loadInt32();
                for (int i = 0; i < n; i++)
                {
                    CrystalValue value = loadValue(archive);
                    summary.addValues(value, loadValue(archive));
                }
            }
        }
    }

    /** Stores a value, null or of any type, as loadValue reads it. */
    public static void storeValue(CrystalValue value, IOutputArchive archive) throws ArchiveException
    {
        archive.storeBoolean(value != null);
        if (value != null)
        {
            archive.storeInt32(value.getValueType().value());
            CrystalValue.StoreToArchive(value, value.getValueType(), archive);
        }
    }

    public static CrystalValue loadValue(IInputArchive archive) throws ArchiveException
    {
        return archive.loadBoolean() ? CrystalValue.LoadFromArchive(ValueType.fromInt(archive.loadInt32()), archive) : null;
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
