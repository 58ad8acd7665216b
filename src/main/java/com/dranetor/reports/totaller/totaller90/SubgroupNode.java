package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.TotallerResources;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.ITopNGroupInfo;
import com.dranetor.reports.totaller.totallerinfo.GroupSubtotalInfo;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IGroupInstance;
import com.torvevia.reports.dpom.IGroupingConditionValue;
import com.torvevia.reports.dpom.processingplan.Sort;
import com.torvevia.reports.dpom.processingplan.SummaryField;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The subgroups of a subtotaller: the group subtotallers of the next level, in order.
 */
public class SubgroupNode
{
    final Totaller totaller;
    final GroupSubtotalInfo groupSubtotalInfo;
    final Subtotaller parentSubtotaller;
    int indexOfLastUpdatedGroupSubtotaller;
    private final List<Subtotaller> groupSubtotallerList = new ArrayList<Subtotaller>();

    SubgroupNode(Totaller totaller, GroupSubtotalInfo groupSubtotalInfo, Subtotaller parentSubtotaller)
    {
        this.totaller = totaller;
        this.groupSubtotalInfo = groupSubtotalInfo;
        this.parentSubtotaller = parentSubtotaller;
    }

    int getGroupLevel()
    {
        return this.parentSubtotaller.getGroupLevel() + 1;
    }

    /**
     * The subtotaller of this level that holds the print time record, with its index put in
     * pathIndexes; or, for a deeper level, the one below it that does. The group level comes
     * first, as Totaller.findSubtotaller passes it through the subtotallers.
     */
    public Subtotaller findSubtotaller(int groupLevel, int nRecord, int[] pathIndexes)
    {
        for (int i = 0; i < this.groupSubtotallerList.size(); ++i)
        {
            Subtotaller child = this.groupSubtotallerList.get(i);
            if (nRecord >= child.printTimeRecordN && nRecord < child.printTimeRecordN + child.getNRecords())
            {
                if (pathIndexes != null)
                {
                    pathIndexes[this.getGroupLevel() - 1] = i;
                }
                return child.getGroupLevel() >= groupLevel ? child : child.findSubtotaller(groupLevel, nRecord, pathIndexes);
            }
        }
        return null;
    }

    public Subtotaller findSubtotaller(GroupPath groupPath) throws TotallerException
    {
        int level = this.getGroupLevel();
        int index = groupPath.getGroupIndex(level);
        if (index < 0 || index >= this.groupSubtotallerList.size())
        {
            throw new TotallerException("JRC00003617", null, TotallerResources.getFactory(), "InvalidGroupPath", groupPath.toString());
        }
        Subtotaller child = this.groupSubtotallerList.get(index);
        return groupPath.getGroupLevel() == level ? child : child.findSubtotaller(groupPath);
    }

    /**
     * The subtotaller of this level whose group condition value is the given one.
     */
    public Subtotaller findSubtotaller(int nRecord, CrystalValue groupNameValue, int[] pathIndexes)
    {
        for (int i = 0; i < this.groupSubtotallerList.size(); ++i)
        {
            Subtotaller child = this.groupSubtotallerList.get(i);
            CrystalValue value = child.fetchGroupConditionValue();
            if (value == null ? groupNameValue == null : groupNameValue != null && CrystalValue.compare(value, groupNameValue, null) == 0)
            {
                if (pathIndexes != null)
                {
                    pathIndexes[this.getGroupLevel() - 1] = i;
                }
                return child;
            }
        }
        return null;
    }

    public int getIndexOfLastUpdatedGroupSubtotaller()
    {
        return this.indexOfLastUpdatedGroupSubtotaller;
    }

    public int getNGroupSubtotallers()
    {
        return this.groupSubtotallerList.size();
    }

    public Subtotaller getNthGroupSubtotaller(int index)
    {
        return this.groupSubtotallerList.get(index);
    }

    public Iterator<IGroupInstance> iterator()
    {
        return new ArrayList<IGroupInstance>(this.groupSubtotallerList).iterator();
    }

    /**
     * Passes the record on to the group of this level that its condition field value falls in:
     * the value itself, or for a date or time the first moment of the period of the level's
     * condition (week, month, hour, ...). A value that no group has yet starts one, put in the
     * order of the level's sort direction (last for original or specified order); presorted
     * records start a group wherever the value differs from the last group's. A new group counts
     * among the instances of its level in the totaller's statistics.
     */
    public void oneMoreRecord(IRow row) throws TotallerException
    {
        IGroupOptions groupOptions = this.groupSubtotalInfo.getGroupOptions();
        CrystalValue value = null;
        if (groupOptions != null && groupOptions.getConditionField() != null)
        {
            value = row.getValue(groupOptions.getConditionField());
            if (value != null && value.getValueType().isDateOrTime())
            {
                value = FormattedFieldValue.adjustValueForGroupingPeriod(value, value.getValueType(), groupOptions.getGroupCondition(), false);
            }
        }
        SortDirection direction = groupOptions == null ? SortDirection.originalOrder : groupOptions.getDirection();
        int size = this.groupSubtotallerList.size();
        int index = size;
        if (this.totaller.isPresortedData())
        {
            if (size > 0 && CrystalValue.compare(this.groupSubtotallerList.get(size - 1).fetchGroupConditionValue(), value, null) == 0)
            {
                index = size - 1;
            }
        }
        else
        {
            for (int i = 0; i < size; ++i)
            {
                int order = CrystalValue.compare(this.groupSubtotallerList.get(i).fetchGroupConditionValue(), value, null);
                if (order == 0)
                {
                    index = i;
                    break;
                }
                if (index == size && (direction == SortDirection.ascendingOrder && order > 0 || direction == SortDirection.descendingOrder && order < 0))
                {
                    index = i;
                }
            }
        }
        Subtotaller group;
        if (index < size && CrystalValue.compare(this.groupSubtotallerList.get(index).fetchGroupConditionValue(), value, null) == 0)
        {
            group = this.groupSubtotallerList.get(index);
        }
        else
        {
            group = new GroupSubtotaller(this, (IGroupingConditionValue) value);
            group.initialize();
            // Presorted records come in their order, so the group starts at the record just
            // counted; the totaller works out the first records of other groups at the end.
            group.setFirstRecordN(this.totaller.getNTotalRecords() - 1);
            this.groupSubtotallerList.add(index, group);
            TotallerStatistics statistics = (TotallerStatistics) this.totaller.getTotallerStatistics();
            statistics.setNGroupInstancesForLevel(this.getGroupLevel(), statistics.getNGroupInstancesForLevel(this.getGroupLevel()) + 1);
        }
        this.indexOfLastUpdatedGroupSubtotaller = index;
        group.oneMoreRecord(row);
    }

    /**
     * Adds a group of the given condition value after the others, with its summaries, as a
     * loaded totaller gets back its groups; it counts among the instances of its level.
     */
    GroupSubtotaller addGroupSubtotaller(CrystalValue value) throws TotallerException
    {
        GroupSubtotaller group = new GroupSubtotaller(this, (IGroupingConditionValue) value);
        group.initialize();
        this.groupSubtotallerList.add(group);
        TotallerStatistics statistics = (TotallerStatistics) this.totaller.getTotallerStatistics();
        statistics.setNGroupInstancesForLevel(this.getGroupLevel(), statistics.getNGroupInstancesForLevel(this.getGroupLevel()) + 1);
        return group;
    }

    /** Takes a group of another level's instance, as an others group takes those of the groups it gathers. */
    void addGroupSubtotaller(Subtotaller group)
    {
        this.groupSubtotallerList.add(group);
    }

    /**
     * Orders the groups of this level, once their records are in, by the level's group sorts:
     * each on the value of its summary in the groups, descending for a descending or Top N sort,
     * ascending for an ascending or Bottom N sort, groups of the same values in their order. Of a
     * Top N or Bottom N sort, the first N groups stay (N from the level's top N value formula,
     * else its top N information), and the others are gathered in one others group after them,
     * or discarded where the group's top N information discards them. The totaller visits the
     * subtotallers below on its own.
     */
    void postRecordsProcessing() throws TotallerException
    {
        List<Sort> sorts = this.groupSubtotalInfo.getGroupSorts();
        this.groupSubtotallerList.sort((group1, group2) -> {
            for (Sort sort : sorts)
            {
                SortDirection direction = sort.getSortDirection();
                int sign = direction == SortDirection.ascendingOrder || direction == SortDirection.bottomNOrder ? 1
                           : direction == SortDirection.descendingOrder || direction == SortDirection.topNOrder ? -1 : 0;
                CrystalValue value1 = group1.getValue((IField) ((SummaryField) sort.getField()).getSummaryDefinition());
                CrystalValue value2 = group2.getValue((IField) ((SummaryField) sort.getField()).getSummaryDefinition());
                int order = value1 == null || value2 == null ? Boolean.compare(value1 != null, value2 != null) : CrystalValue.compare(value1, value2, null);
                if (sign * order != 0)
                {
                    return sign * order;
                }
            }
            return 0;
        });
        SortDirection direction = sorts.isEmpty() ? null : sorts.get(0).getSortDirection();
        if (direction != SortDirection.topNOrder && direction != SortDirection.bottomNOrder)
        {
            return;
        }
        ITopNGroupInfo topNInfo = this.groupSubtotalInfo.getGroupOptions().getTopNInfo();
        CrystalValue topN = this.groupSubtotalInfo.getTopNValue();
        int n = Math.max(0, topN instanceof NumericValue ? ((NumericValue) topN).getInt() : topNInfo.getNIndividualGroups());
        if (n >= this.groupSubtotallerList.size())
        {
            return;
        }
        List<Subtotaller> others = new ArrayList<Subtotaller>(this.groupSubtotallerList.subList(n, this.groupSubtotallerList.size()));
        this.groupSubtotallerList.subList(n, this.groupSubtotallerList.size()).clear();
        if (!topNInfo.getDiscardOtherGroups())
        {
            this.groupSubtotallerList.add(new OthersGroupSubtotaller(this, others));
        }
    }

    void spillSummaries() throws TotallerException
    {
        for (Subtotaller child : this.groupSubtotallerList)
        {
            child.spillSummaries();
        }
    }
}
