package com.dranetor.reports.totaller.totallerinfo;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.torvevia.foundation.logging.ILogger;
import java.util.Collection;
import java.util.List;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.torvevia.reports.dpom.processingplan.Sort;
import com.torvevia.reports.dpom.processingplan.SummaryField;

/**
 * What a totaller groups by and what it summarizes.
 */
public class TotallerInfo
{
    Collection dataReceiverFactories;
    ILogger logger;
    int nGroupLevelsTotal;
    boolean hierarchicalGrouping;
    boolean topNGroup;
    boolean validTotallerInfo;

    boolean spillTotallerInProgress;
    boolean totallerDebugging;

    /**
     * Describes the levels of the totaller: level 0 totals all the records, and level n + 1
     * groups them by the n-th group options. Every level keeps the summaries given.
     */
    protected void setGroups(List<? extends IGroupOptions> groupOptionsList, List<? extends IAdvancedSummaryField> summaries)
    {
        this.nGroupLevelsTotal = groupOptionsList.size() + 1;
        for (int level = 1; level < this.nGroupLevelsTotal; level++)
        {
            this.getGroupSubtotalInfo(level).groupOptions = groupOptionsList.get(level - 1);
        }
        for (IGroupOptions groupOptions : groupOptionsList)
        {
            if (groupOptions == null)
            {
                continue;
            }
            if (groupOptions.isGroupedHierarchically())
            {
                this.hierarchicalGrouping = true;
            }
            SortDirection direction = groupOptions.getDirection();
            if (direction == SortDirection.topNOrder || direction == SortDirection.bottomNOrder
                || direction == SortDirection.topNPercentage || direction == SortDirection.bottomNPercentage)
            {
                this.topNGroup = true;
            }
        }
        for (int level = 0; level < this.nGroupLevelsTotal; level++)
        {
            this.getSummaryFieldListForNthLevel(level, false).addAll(summaries);
        }
        this.validTotallerInfo = true;
    }

    /**
     * Gives each group level the group sorts on the summaries of its level, and the number of
     * groups that its top N value formula gives (one value for each level below the report); a
     * level with a Top N or Bottom N sort is a top N group.
     */
    protected void setGroupSorts(List<Sort> groupSorts, List<? extends CrystalValue> topNValues)
    {
        for (Sort sort : groupSorts)
        {
            IAdvancedSummaryField summary = sort.getField() instanceof SummaryField ? ((SummaryField) sort.getField()).getSummaryDefinition() : null;
            int level = summary == null ? -1 : summary.getGroupLevel();
            if (level > 0 && level < this.nGroupLevelsTotal)
            {
                this.getGroupSubtotalInfo(level).groupSorts.add(sort);
                this.getGroupSubtotalInfo(level).topNValue = topNValues.get(level - 1);
                this.topNGroup |= sort.getSortDirection() == SortDirection.topNOrder || sort.getSortDirection() == SortDirection.bottomNOrder;
            }
        }
    }

    public boolean canSpillTotallerInProgress()
    {
        return this.spillTotallerInProgress;
    }

    public boolean enableTotallerDebugging()
    {
        return this.totallerDebugging && this.logger != null;
    }

    /**
     * True where the totaller takes the record; every record is taken unless a group level
     * leaves out the records that have no value for it.
     */
    public boolean filterUnspecifiedValues(IRow row)
    {
        return row != null;
    }

    public Collection getDataReceiverFactories()
    {
        return this.dataReceiverFactories;
    }

    final List<GroupSubtotalInfo> groupSubtotalInfoList = new java.util.ArrayList<GroupSubtotalInfo>();

    /**
     * What the totaller keeps for a group level; a level that nothing described keeps nothing
     * of its own.
     */
    public GroupSubtotalInfo getGroupSubtotalInfo(int index)
    {
        while (this.groupSubtotalInfoList.size() <= index)
        {
            this.groupSubtotalInfoList.add(new GroupSubtotalInfo());
        }
        return this.groupSubtotalInfoList.get(index);
    }

    public ILogger getLogger()
    {
        return this.logger;
    }

    public int getNGroupLevelsTotal()
    {
        return this.nGroupLevelsTotal;
    }

    final List<List<IAdvancedSummaryField>> summaryFieldsByLevel = new java.util.ArrayList<List<IAdvancedSummaryField>>();

    /**
     * The summaries kept for the groups of a level.
     */
    public List<IAdvancedSummaryField> getSummaryFieldListForNthLevel(int nGroupCount, boolean flag)
    {
        while (this.summaryFieldsByLevel.size() <= nGroupCount)
        {
            this.summaryFieldsByLevel.add(new java.util.ArrayList<IAdvancedSummaryField>());
        }
        return this.summaryFieldsByLevel.get(nGroupCount);
    }

    public boolean hasHierarchicalGrouping()
    {
        return this.hierarchicalGrouping;
    }

    public boolean hasTopNGroup()
    {
        return this.topNGroup;
    }

    public boolean isValidTotallerInfo()
    {
        return this.validTotallerInfo;
    }

    public void releaseDataReceiverFactories()
    {
        this.dataReceiverFactories = null;
    }

    /**
     * The value of a delegated summary: the aggregate store holds it by the group condition
     * values of the group and the groups above it.
     */
    public CrystalValue getAggregateValue(IField field, CrystalValue[] conditionVals, IFetchAggregateValue aggregateStore)
    {
        if (aggregateStore == null || !(field instanceof FieldDefinition))
        {
            return null;
        }
        return aggregateStore.getAggregateValue((FieldDefinition) field, conditionVals, null);
    }
}
