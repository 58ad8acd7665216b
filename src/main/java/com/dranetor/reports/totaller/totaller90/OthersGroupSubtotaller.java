package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.TotallerException;

/**
 * The subtotaller of the others group: the records of a level that no named group holds.
 */
public class OthersGroupSubtotaller extends Subtotaller
{
    final SubgroupNode thisSubgroupNode;

    OthersGroupSubtotaller(SubgroupNode thisSubgroupNode)
    {
        super(null);
        this.thisSubgroupNode = thisSubgroupNode;
        this.totaller = thisSubgroupNode.totaller;
        this.groupLevel = thisSubgroupNode.parentSubtotaller.getGroupLevel() + 1;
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
