/*
 * Built exactly as a group subtotaller, taking its totaller and level from its subgroup node; it
 * differs only in sending visitors to visitMergedGroupSubtotaller.
 */
package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.TotallerException;
import com.torvevia.reports.dpom.IGroupingConditionValue;

/**
 * A group subtotaller that merges groups.
 */
public class MergedGroupSubtotaller extends GroupSubtotaller
{
    MergedGroupSubtotaller(SubgroupNode thisSubgroupNode, IGroupingConditionValue groupingConditionValue)
    {
        super(thisSubgroupNode, groupingConditionValue);
    }

    public <T, R> R accept(ISubtotallerVisitor<T, R> visitor, T visitorContextObject) throws TotallerException
    {
        return visitor.visitMergedGroupSubtotaller(this, visitorContextObject);
    }
}
