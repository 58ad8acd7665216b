package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.TotallerResources;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.totaller.totallerinfo.GroupSubtotalInfo;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IGroupInstance;
import com.torvevia.reports.dpom.IGroupingConditionValue;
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

    void postRecordsProcessing() throws TotallerException
    {
        for (Subtotaller child : this.groupSubtotallerList)
        {
            child.postRecordsProcessing();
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
