/*
 * Holds the subtotal info for one crosstab group level. It is built only through the static
 * factory, which checks that a parent summary info is present before the superclass initializes
 * from it. Level stepping is overridden so that the last row group jumps to the crosstab's field
 * count. Group-entry registration also adds the levels between the target index and the row group
 * count. The info reports itself as not regular.
 */
package com.jalrolor.reports.groups;

import com.jalrolor.reports.common.Assertions;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.SortDirection2;

/**
 * Group subtotal info of a crosstab group.
 */
public class CrossTabGroupSubtotalInfo extends GroupSubtotalInfo
{
    private CrossTabGroupSubtotalInfo()
    {

    }
    
    /**
     * The constructor is private, so this factory is the only way to get an instance, and
     * initFromParent always runs before the object is handed out.
     */
    static CrossTabGroupSubtotalInfo create(CrossTabCollection crossTab, int groupLevel, SummaryInfo2 parent)
    {
        CrossTabGroupSubtotalInfo nInfo = new CrossTabGroupSubtotalInfo();
        Assertions.check(nInfo != null);
        nInfo.initFromParent(crossTab, groupLevel, parent);
        return nInfo;
    }

    @Override
    protected void initFromParent(CrossTabCollection field, int groupLevel, SummaryInfo2 parentInfo)
    {
        // A null parent fails here, before the superclass reads anything from it.
        Assertions.check(parentInfo != null);
        super.initFromParent(field, groupLevel, parentInfo);
    }
    

    @Override
    public boolean needsSort(boolean processor)
    {
        // The processor argument is ignored; the answer depends only on whether the sort direction
        // is NONE.
        return getSortDirection() == SortDirection2.NONE;
    }



    /**
     * The level after this one; the last row group continues with the crosstab's field count.
     */
    @Override
    protected int nextLevel()
    {
        int currentLevel = this.getLevel();
        int nextLevel = currentLevel + 1;
        
        CrossTab parentCrossTab = this.getParentInfo().getSummaryField();
        // With a single row group the plain +1 step stands. For example, with 3 row groups, level
        // 2 (count minus one) is the last row group, so the next level becomes getFieldCount()
        // instead of 3.
        if (parentCrossTab.getRowGroupCount() > 1)
        {
        	if (currentLevel == parentCrossTab.getRowGroupCount() - 1)
            {
                nextLevel = parentCrossTab.getFieldCount();
            }
        }
                
        
        return nextLevel;
    }
    
    @Override
    protected void addGroupEntry(int index, int limit)
    {
        super.addGroupEntry(index, limit);
        // Extra levels are added only when index is not the level directly after this one.
        if (index != getLevel() + 1)
        {
        	// Also add the levels below index down to the row group count
        	CrossTab parentCrossTab = this.getParentInfo().getSummaryField();
        	int parentRowGroupCount = parentCrossTab.getRowGroupCount();
        	
        	// The loop walks downward from index-1 to the row group count. For example, level 1,
        	// index 5 and 3 row groups add 4 and then 3. Nothing is added when index-1 is below
        	// the row group count.
        	for (int i = index - 1; i >= parentRowGroupCount; i--)
            {
                addGroupIndex(i, limit);
            }

        }
	}
    
    @Override
    public boolean isRegular()
    {
        return false;
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("CrossTabGroupSubtotalInfo: ");

        buf.append("<GroupLevel=" + getLevel() + ">");
        return buf.toString();
    }
}
