package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.totaller.ITotallerNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.IGroupingConditionValue;
import com.torvevia.reports.dpom.IHierarchyInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the group tree of a totaller.
 */
public class TotallerNode implements ITotallerNodeInternal
{
    int groupLevel;
    int nRecords;
    int nSortOrderRecordRanges;
    ITotallerNode parentNode;
    int printTimeRecordN;
    int sortOrderRecordN;
    boolean mergedGroup;
    IGroupingConditionValue conditionFieldValue;
    IHierarchyInfo hierarchyInfo;
    int nChildren;
    boolean othersGroup;
    private final List<ITotallerNode> childNodeList = new ArrayList<ITotallerNode>();

    public void postProcessDataReceivers()
    {
        // TODO: behaviour
    }

    public int getFirstRecordNumberInRange(int index)
    {
        // TODO: behaviour
        return 0;
    }

    public int getGroupLevel()
    {
        return this.groupLevel;
    }

    public int getNRecords()
    {
        return this.nRecords;
    }

    public int getNRecordsInRange(int index)
    {
        // TODO: behaviour
        return 0;
    }

    public int getNSortOrderRecordRanges()
    {
        return this.nSortOrderRecordRanges;
    }

    public ITotallerNode getParentNode()
    {
        return this.parentNode;
    }

    public int getPrintTimeRecordN()
    {
        return this.printTimeRecordN;
    }

    public int getSortOrderRecordN()
    {
        return this.sortOrderRecordN;
    }

    public boolean isMergedGroup()
    {
        return this.mergedGroup;
    }

    public void accept(IContextNodeVisitor value)
    {
        // TODO: behaviour
    }

    public void acceptEx2(IContextNodeVisitor visitor)
    {
        // TODO: behaviour
    }

    public CrystalValue fetchGroupConditionValue()
    {
        // TODO: behaviour
        return null;
    }

    public GroupPath fetchGroupPath()
    {
        // TODO: behaviour
        return null;
    }

    public FormulaValue fetchRawNodeNameValue()
    {
        // TODO: behaviour
        return null;
    }

    public IGroupingConditionValue getConditionFieldValue()
    {
        return this.conditionFieldValue;
    }

    public IHierarchyInfo getHierarchyInfo()
    {
        return this.hierarchyInfo;
    }

    public int getNChildren()
    {
        return this.nChildren;
    }

    public ITotallerNode getNthChildNode(int index)
    {
        return this.childNodeList.get(index);
    }

    public boolean isOthersGroup()
    {
        return this.othersGroup;
    }

    public void logContents(String text, boolean flag, boolean flag2)
    {
        // TODO: behaviour
    }

    public boolean sharesConditionFieldValueRange(IGroupingConditionValue iGroupingConditionValue)
    {
        // TODO: behaviour
        return false;
    }

    TotallerNode(Totaller totaller, Subtotaller subtotaller, GroupPath groupPath)
    {
    }
}
