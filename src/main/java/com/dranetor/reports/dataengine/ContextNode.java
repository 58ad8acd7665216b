/*
 * Wraps a node of the data source's group tree together with the group path that locates it, so
 * that moving to a parent, child or sibling also yields the matching path. Most calls forward to
 * the wrapped node, navigation results are wrapped again, and null nodes stay null. The static
 * lookups start at the root context: one descends by the indices of a group path, another by which
 * child's record range holds a record number.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.totaller.totaller90.ITotallerNodeInternal;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A node of a data source's group tree: a group instance with its records, children and values,
 * as the data source's records hold it (the node of their totaller at the group's path).
 */
public class ContextNode implements IContextNode, IReportContextNode
{
    /**
     * Record counts and first record numbers are read by casting this to ITotallerNodeInternal,
     * which throws ClassCastException for a node of another kind.
     */
    private final IContextNode node;

    /**
     * Level 0 is the root, which the navigation methods treat as having no parent or siblings.
     */
    private final GroupPath groupPath;

    private ContextNode(IContextNode node, GroupPath groupPath)
    {
        this.node = node;
        this.groupPath = groupPath;
    }

    private static ContextNode wrap(IContextNode node, GroupPath groupPath)
    {
        // A null node gives null, so stepping past an edge of the tree yields null rather than a
        // wrapper around nothing.
        return node == null ? null : new ContextNode(node, groupPath);
    }

    public FormulaValue getValue(FieldDefinition fieldDefinition)
    {
        return this.node.getValue(fieldDefinition);
    }

    public FormulaValue getValue(SummaryFieldDefinition summaryFieldDefinition)
    {
        return this.node.getValue(summaryFieldDefinition);
    }

    public FormulaValue getValue(IField field)
    {
        return this.node.getValue(field);
    }

    public IHierarchyInfo getHierarchyInfo()
    {
        return this.node.getHierarchyInfo();
    }

    /** The number of the group's first record in the order the report prints them. */
    public int getFirstPrintTimeRecordN()
    {
        return ((ITotallerNodeInternal) this.node).getPrintTimeRecordN();
    }

    public GroupPath fetchGroupPath()
    {
        return this.groupPath;
    }

    public ContextNode getNextNode()
    {
        // The root returns null without asking the node; otherwise the node's next sibling is
        // wrapped with the next sibling path.
        return this.groupPath.getGroupLevel() == 0 ? null : wrap(this.node.getNextNodeEx(), this.groupPath.getNextSiblingGroupPath());
    }

    /** The node at the group path among the data source's records; null where it has none. */
    public static ContextNode getContextNode(ReportDataSource reportDataSource, GroupPath groupPath) throws DataEngineException
    {
        try
        {
            // Starts at the real data source's node for the root context, the level-0 group.
            IContextNode node = reportDataSource.getRealDataSource().getContextNode(reportDataSource.getRootContext());
            // Takes one level per pass, using the child index the path holds for that level, and
            // stops once a node is null.
            for (int level = 1; node != null && level <= groupPath.getGroupLevel(); level++)
            {
                int index = groupPath.getGroupIndex(level);
                // An index outside 0 to the child count minus one ends the walk with null, e.g.
                // index 3 of a node with 3 children.
                node = index >= 0 && index < node.getNChildren() ? node.getNthChildNodeEx(index) : null;
            }
            return wrap(node, groupPath);
        }
        catch (CrystalException e)
        {
            // The data source's CrystalException is rethrown with an empty message and the
            // original as cause.
            throw new DataEngineException("", e);
        }
    }

    /** The node of the group of the level that holds the record of the number (as printed). */
    public static ContextNode getContextNode(ReportDataSource reportDataSource, int groupLevel, int recordN) throws DataEngineException
    {
        ContextNode node = getContextNode(reportDataSource, GroupPath.ROOT_GROUP_PATH);
        // Descends one level per pass until the requested level is reached or no child holds the
        // record.
        while (node != null && node.groupPath.getGroupLevel() < groupLevel)
        {
            ContextNode child = null;
            for (int i = 0; i < node.getNChildren() && child == null; i++)
            {
                ContextNode candidate = node.getNthChildNode(i);
                // A child holds the record when it falls in the half-open range from its first
                // print-time record over its record count: first 10 with 5 records holds 10
                // through 14, not 15.
                if (recordN >= candidate.getFirstPrintTimeRecordN() && recordN < candidate.getFirstPrintTimeRecordN() + candidate.getNRecords())
                {
                    // Setting child also ends the loop, so the first child whose range holds the
                    // record is taken.
                    child = candidate;
                }
            }
            // Null when no child holds the record, which ends the outer loop and makes the method
            // return null.
            node = child;
        }
        return node;
    }

    /** As the group of the level that holds the record: the data source's groups have no hierarchy. */
    public static ContextNode getContextNode(ReportDataSource reportDataSource, int groupLevel, int recordN, int hierarchyLevel) throws DataEngineException
    {
        return getContextNode(reportDataSource, groupLevel, recordN);
    }

    public void accept(IContextNodeVisitor visitor) throws CrystalException
    {
        this.node.accept(visitor);
    }

    public void accept(IContextNodeVisitor visitor, int maxLevel) throws CrystalException
    {
        this.node.accept(visitor, maxLevel);
    }

    public void acceptEx2(IContextNodeVisitor visitor) throws CrystalException
    {
        this.node.acceptEx2(visitor);
    }

    public void acceptEx2(IContextNodeVisitor visitor, int maxLevel) throws CrystalException
    {
        this.node.acceptEx2(visitor, maxLevel);
    }

    public FormulaValue fetchRawNodeNameValue()
    {
        try
        {
            return this.node.fetchRawNodeNameValue();
        }
        catch (CrystalException e)
        {
            // The checked exception surfaces as an unchecked IllegalStateException that carries it
            // as cause.
            throw new IllegalStateException(e);
        }
    }

    public int getNChildren()
    {
        return this.node.getNChildren();
    }

    public int getNChildrenEx() throws CrystalException
    {
        return this.node.getNChildrenEx();
    }

    public IContextNode getNextNodeEx()
    {
        // Returns the wrapper rather than the raw node, so navigation through the interface keeps
        // group paths.
        return getNextNode();
    }

    public ContextNode getNthChildNode(int index)
    {
        // A null child gives null; otherwise the child is paired with the child path for the same
        // index.
        return wrap(this.node.getNthChildNodeEx(index), this.groupPath.getChildGroupPath(index));
    }

    public IContextNode getNthChildNodeEx(int index)
    {
        return getNthChildNode(index);
    }

    public IContextNode getNthChildNodeEx2(int index)
    {
        return getNthChildNode(index);
    }

    public ContextNode getParentNode()
    {
        // As with getNextNode, the root gives null before the node is asked.
        return this.groupPath.getGroupLevel() == 0 ? null : wrap(this.node.getParentNodeEx(), this.groupPath.getParentGroupPath());
    }

    public IContextNode getParentNodeEx()
    {
        return getParentNode();
    }

    public IContextNode getPrevNodeEx()
    {
        // The root gives null; otherwise the previous sibling is paired with the previous sibling
        // path.
        return this.groupPath.getGroupLevel() == 0 ? null : wrap(this.node.getPrevNodeEx(), this.groupPath.getPrevSiblingGroupPath());
    }

    public int getNRecords()
    {
        // Uses the same cast as getFirstPrintTimeRecordN; the two give the record range the
        // record-number lookup searches.
        return ((ITotallerNodeInternal) this.node).getNRecords();
    }

    /** The group's name: its condition value as text; the root's is empty. */
    public StringValue fetchNodeName()
    {
        // Goes through fetchRawNodeNameValue, so a failure reading the name arrives here as
        // IllegalStateException.
        FormulaValue value = fetchRawNodeNameValue();
        if (value == null)
        {
            return StringValue.empty;
        }
        if (value instanceof StringValue)
        {
            return (StringValue) value;
        }
        // Any other value becomes its toString text, and an empty or null result becomes the
        // shared empty StringValue.
        return StringValue.fromString(value.toString());
    }
}
