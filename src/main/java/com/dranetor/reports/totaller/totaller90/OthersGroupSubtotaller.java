package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.summaries.Summary;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The subtotaller of the others group: the records of a level that no named group holds.
 */
public class OthersGroupSubtotaller extends Subtotaller
{
    final SubgroupNode thisSubgroupNode;

    /** The groups that it gathers, in the order of their records. */
    final List<Subtotaller> groups = new ArrayList<Subtotaller>();

    OthersGroupSubtotaller(SubgroupNode thisSubgroupNode)
    {
        super(null);
        this.thisSubgroupNode = thisSubgroupNode;
        this.totaller = thisSubgroupNode.totaller;
        this.groupLevel = thisSubgroupNode.parentSubtotaller.getGroupLevel() + 1;
    }

    /**
     * The others group of the groups that a Top N or Bottom N sort leaves out: their records,
     * their summaries together and their groups of the next level.
     */
    OthersGroupSubtotaller(SubgroupNode thisSubgroupNode, List<Subtotaller> groups) throws TotallerException
    {
        this(thisSubgroupNode);
        this.initialize();
        this.groups.addAll(groups);
        this.groups.sort(Comparator.comparingInt(group -> group.firstRecordN));
        for (Subtotaller group : this.groups)
        {
            this.nRecords += group.getNRecords();
            for (IAdvancedSummaryField summaryField : this.getTotallerInfo().getSummaryFieldListForNthLevel(this.groupLevel, false))
            {
                Summary summary = this.getSummaryManager().fetchSummary(group, summaryField);
                if (summary != null)
                {
                    this.getSummaryManager().fetchSummary(this, summaryField).mergeSummarizedValues(summary);
                }
            }
            for (int i = 0; this.getInnerSubgroupNode() != null && i < group.getNChildren(); i++)
            {
                this.getInnerSubgroupNode().addGroupSubtotaller(group.getNthChild(i));
            }
        }
    }

    protected SubgroupNode getThisSubgroupNode()
    {
        return this.thisSubgroupNode;
    }

    public <T, R> R accept(ISubtotallerVisitor<T, R> visitor, T visitorContextObject) throws TotallerException
    {
        return visitor.visitOthersGroupSubtotaller(this, visitorContextObject);
    }
}
