package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.totaller.ITotallerNode;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.IGroupingConditionValue;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A node of the group tree of a totaller: a view of one subtotaller at its group path. Nodes are
 * made as they are asked for; each child is the child subtotaller at the path one level down.
 */
public class TotallerNode implements ITotallerNodeInternal
{
    final Totaller totaller;
    final Subtotaller subtotaller;
    final GroupPath groupPath;

    TotallerNode(Totaller totaller, Subtotaller subtotaller, GroupPath groupPath)
    {
        this.totaller = totaller;
        this.subtotaller = subtotaller;
        this.groupPath = groupPath;
    }

    /**
     * The data receivers of the node's group are processed when its records are complete; they
     * are held by the totaller's data receiver factories, and a node keeps none of its own.
     */
    public void postProcessDataReceivers()
    {
    }

    /**
     * A group other than a merged one has one range: its own records; an others group has those
     * of each group that it gathers.
     */
    public int getFirstRecordNumberInRange(int index)
    {
        return this.isOthersGroup() ? ((OthersGroupSubtotaller) this.subtotaller).groups.get(index).firstRecordN : this.getSortOrderRecordN();
    }

    public int getGroupLevel()
    {
        return this.subtotaller.getGroupLevel();
    }

    public int getNRecords()
    {
        return this.subtotaller.getNRecords();
    }

    public int getNRecordsInRange(int index)
    {
        return this.isOthersGroup() ? ((OthersGroupSubtotaller) this.subtotaller).groups.get(index).getNRecords() : this.getNRecords();
    }

    public int getNSortOrderRecordRanges()
    {
        return this.isOthersGroup() ? ((OthersGroupSubtotaller) this.subtotaller).groups.size() : 1;
    }

    public TotallerNode getParentNode()
    {
        if (this.groupPath.getGroupLevel() == 0)
        {
            return null;
        }
        GroupPath parentPath = this.groupPath.getParentGroupPath();
        try
        {
            return (TotallerNode) this.totaller.fetchTotallerNode(parentPath);
        }
        catch (CrystalException e)
        {
            return null;
        }
    }

    public int getPrintTimeRecordN()
    {
        return this.subtotaller.printTimeRecordN;
    }

    public int getSortOrderRecordN()
    {
        return this.subtotaller.firstRecordN;
    }

    /** A group of several ranges of records: a merged group, or an others group. */
    public boolean isMergedGroup()
    {
        return this.subtotaller instanceof MergedGroupSubtotaller || this.isOthersGroup();
    }

    /**
     * Visits this node, then its children, then this node again.
     */
    public void accept(IContextNodeVisitor visitor) throws CrystalException
    {
        this.acceptEx2(visitor, Integer.MAX_VALUE);
    }

    public void accept(IContextNodeVisitor visitor, int maxLevel) throws CrystalException
    {
        this.acceptEx2(visitor, maxLevel);
    }

    public void acceptEx2(IContextNodeVisitor visitor) throws CrystalException
    {
        this.acceptEx2(visitor, Integer.MAX_VALUE);
    }

    /**
     * Visits the nodes down to the given group level.
     */
    public void acceptEx2(IContextNodeVisitor visitor, int maxLevel) throws CrystalException
    {
        visitor.onNodePre(this);
        if (this.getGroupLevel() < maxLevel)
        {
            for (int i = 0; i < this.getNChildren(); ++i)
            {
                this.getNthChildNode(i).acceptEx2(visitor, maxLevel);
            }
        }
        visitor.onNodePost(this);
    }

    public FormulaValue fetchGroupConditionValue()
    {
        CrystalValue value = this.subtotaller.fetchGroupConditionValue();
        return value instanceof FormulaValue ? (FormulaValue) value : null;
    }

    public GroupPath fetchGroupPath()
    {
        return this.groupPath;
    }

    public FormulaValue fetchRawNodeNameValue()
    {
        return this.fetchGroupConditionValue();
    }

    public IGroupingConditionValue getConditionFieldValue()
    {
        return this.subtotaller.getGroupingConditionValue();
    }

    /**
     * A group of a totaller without hierarchical grouping has no hierarchy.
     */
    public IHierarchyInfo getHierarchyInfo()
    {
        return null;
    }

    public int getNChildren()
    {
        return this.subtotaller.getNChildren();
    }

    public int getNChildrenEx()
    {
        return this.getNChildren();
    }

    public TotallerNode getNthChildNode(int index)
    {
        return new TotallerNode(this.totaller, this.subtotaller.getNthChild(index), this.groupPath.getChildGroupPath(index));
    }

    public IContextNode getNthChildNodeEx(int index)
    {
        return (IContextNode) this.getNthChildNode(index);
    }

    public IContextNode getNthChildNodeEx2(int index)
    {
        return (IContextNode) this.getNthChildNode(index);
    }

    public IContextNode getParentNodeEx()
    {
        return (IContextNode) this.getParentNode();
    }

    public IContextNode getNextNodeEx()
    {
        return this.getSibling(this.groupPath.getGroupLevel() == 0 ? null : this.groupPath.getNextSiblingGroupPath());
    }

    public IContextNode getPrevNodeEx()
    {
        return this.getSibling(this.groupPath.getGroupLevel() == 0 ? null : this.groupPath.getPrevSiblingGroupPath());
    }

    private IContextNode getSibling(GroupPath path)
    {
        if (path == null || !this.totaller.isGroupPathValid(path))
        {
            return null;
        }
        try
        {
            return (IContextNode) this.totaller.fetchTotallerNode(path);
        }
        catch (CrystalException e)
        {
            return null;
        }
    }

    public FormulaValue getValue(FieldDefinition fieldDefinition)
    {
        return this.getValue((IField) fieldDefinition);
    }

    public FormulaValue getValue(IField iField)
    {
        CrystalValue value = this.subtotaller.getValue(iField);
        return value instanceof FormulaValue ? (FormulaValue) value : null;
    }

    public FormulaValue getValue(SummaryFieldDefinition summaryFieldDefinition)
    {
        return this.getValue((IField) summaryFieldDefinition);
    }

    public boolean isOthersGroup()
    {
        return this.subtotaller instanceof OthersGroupSubtotaller;
    }

    public void logContents(String text, boolean flag, boolean flag2)
    {
        if (this.totaller.getTotallerInfo().getLogger() != null)
        {
            this.totaller.getTotallerInfo().getLogger().debug(text + "GL " + this.getGroupLevel() + " " + this.groupPath
                                                              + " records " + this.getNRecords() + " from " + this.getPrintTimeRecordN());
        }
    }

    /**
     * True where the other value is the same group condition value as this node's.
     */
    public boolean sharesConditionFieldValueRange(IGroupingConditionValue iGroupingConditionValue)
    {
        IGroupingConditionValue own = this.getConditionFieldValue();
        return own == null ? iGroupingConditionValue == null : own.equals(iGroupingConditionValue);
    }
}
