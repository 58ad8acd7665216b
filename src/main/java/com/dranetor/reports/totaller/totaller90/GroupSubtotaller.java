package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.TotallerException;
import com.torvevia.reports.dpom.IGroupingConditionValue;

/**
 * The subtotaller of a group: one instance of a group level, held by its subgroup node.
 */
public class GroupSubtotaller extends Subtotaller
{
    final SubgroupNode thisSubgroupNode;

    GroupSubtotaller(SubgroupNode thisSubgroupNode, IGroupingConditionValue groupingConditionValue)
    {
        super(groupingConditionValue);
        this.thisSubgroupNode = thisSubgroupNode;
        this.totaller = thisSubgroupNode.totaller;
        this.groupLevel = thisSubgroupNode.parentSubtotaller.getGroupLevel() + 1;
    }

    protected SubgroupNode getThisSubgroupNode()
    {
        return this.thisSubgroupNode;
    }

    /** The group, or the report, that this group lies in. */
    public Subtotaller getParentSubtotaller()
    {
        return this.thisSubgroupNode.parentSubtotaller;
    }

    public <T, R> R accept(ISubtotallerVisitor<T, R> visitor, T visitorContextObject) throws TotallerException
    {
        return visitor.visitGroupSubtotaller(this, visitorContextObject);
    }
}
