/*
 * Holds a grid's rows, columns, cells and per-path side data in plain Java collections, and lets
 * callers walk its row and column groups as a tree. Cells live in cellValues and cellAttributes:
 * one list per row, one array per column in it, and one slot per plane in each array. Row i of
 * both lists belongs to entry i of rowGroupPaths. Associated values, attributes and hierarchy
 * infos sit in maps keyed by group path, apart from the path lists. The inner node class works out
 * parents, children and siblings on demand by scanning those same path lists and comparing group
 * indexes, so most of its answers reflect the paths held at the time of the call.
 */
package com.dranetor.reports.valuegrid;

import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IValueGridContextNode;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.CalculatedMemberDefinition;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IHandleDataRequest;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A value grid held in memory: a row for each row group path and a column for each column group
 * path, and in each cell a value for each plane (summary). Each row and column group path has
 * an associated value (its group condition value) and attribute, and may have hierarchy info.
 * A cell that nothing has set holds SpecialCrystalValue.UNINITIALIZED.
 */
public class BasicValueGrid implements IValueGridRWEx
{
    /**
     * A node of the group tree of a basic value grid: the row or column group path that it
     * stands for. Its children are the paths of the grid one level below it.
     */
    public class ValueGridContextNode implements IValueGridContextNode, IContextNode
    {
        /**
         * The path this node stands for; the node keeps no copy of grid data and reads everything
         * from the enclosing grid.
         */
        final GroupPath groupPath;
        /**
         * True for the row axis, false for columns; it picks which path list and which maps each
         * lookup uses.
         */
        final boolean row;
        /**
         * Child count cached by getNChildrenEx, with -1 meaning not yet counted. Once set it is
         * not refreshed, so a node kept across row removals keeps its old count; nodes freshly
         * built by the root or navigation methods count again.
         */
        int nChildren = -1;
        int nChildrenAtTopOfNextHierarchy = -1;
        boolean suppressed;

        public ValueGridContextNode(GroupPath groupPath, boolean row)
        {
            this.groupPath = groupPath;
            this.row = row;
        }

        /**
         * A child node of the same kind as this one.
         */
        protected BasicValueGrid.ValueGridContextNode newValueGridContextNode(GroupPath childGroupPath, boolean row)
        {
            // Parent, child and sibling lookups all create their nodes here, so a subclass that
            // overrides this gets its own node kind back from every navigation method.
            return new ValueGridContextNode(childGroupPath, row);
        }

        private List<GroupPath> childPaths()
        {
            // Scans every path of this axis and keeps those exactly one level deeper whose indexes
            // agree with this path on each of its levels, in grid order and without repeats; null
            // paths, such as rows and columns not yet given a path, are skipped. From the root
            // (level 0) the prefix test has no levels to compare, so every level-1 path is a
            // child.
            List<GroupPath> children = new ArrayList<GroupPath>();
            for (GroupPath path : BasicValueGrid.this.paths(this.row))
            {
                if (path != null && path.getGroupLevel() == this.groupPath.getGroupLevel() + 1 && BasicValueGrid.isPrefix(this.groupPath, path) && !children.contains(path))
                {
                    children.add(path);
                }
            }
            return children;
        }

        public void acceptEx2(IContextNodeVisitor visitor) throws CrystalException
        {
            // The same walk with no depth limit.
            this.acceptEx2(visitor, Integer.MAX_VALUE);
        }

        /**
         * Visits this node, its children down to the group level given, then this node again.
         */
        public void acceptEx2(IContextNodeVisitor visitor, int maxLevel) throws CrystalException
        {
            // The order is pre-visit, then children in grid order, then post-visit; children are
            // entered only while this node's level is below maxLevel. From the root with maxLevel
            // 1, the root (level 0) visits its level-1 children, and each of those, not being
            // below 1, stops there.
            visitor.onNodePre(this);
            if (this.groupPath.getGroupLevel() < maxLevel)
            {
                for (int i = 0; i < this.getNChildrenEx(); ++i)
                {
                    // Each getNthChildNodeEx call rebuilds the child list, so a walk does a full
                    // scan of the paths for every child it visits.
                    this.getNthChildNodeEx(i).acceptEx2(visitor, maxLevel);
                }
            }
            visitor.onNodePost(this);
        }

        public void accept(IContextNodeVisitor visitor) throws CrystalException
        {
            this.acceptEx2(visitor, Integer.MAX_VALUE);
        }

        public void accept(IContextNodeVisitor visitor, int maxLevel) throws CrystalException
        {
            this.acceptEx2(visitor, maxLevel);
        }

        public GroupPath fetchGroupPath()
        {
            return this.groupPath;
        }

        public FormulaValue fetchRawNodeNameValue()
        {
            // Associated values that are not FormulaValues, and paths with none set, give null.
            Object value = BasicValueGrid.this.fetchAssociatedValue(this.groupPath, this.row);
            return value instanceof FormulaValue ? (FormulaValue) value : null;
        }

        public IHierarchyInfo getHierarchyInfo()
        {
            return BasicValueGrid.this.getHierarchyInfo(this.groupPath, this.row);
        }

        public BasicValueGrid.ValueGridContextNode getParentNodeEx()
        {
            // Level 0 is the root, which has no parent; otherwise a new node is built for the
            // parent path, whether or not the grid's list holds that path.
            return this.groupPath.getGroupLevel() == 0 ? null : this.newValueGridContextNode(this.groupPath.getParentGroupPath(), this.row);
        }

        public IContextNode getParentNode()
        {
            return this.getParentNodeEx();
        }

        public int getNChildrenEx() throws CrystalException
        {
            // Counted once per node object and then kept.
            if (this.nChildren < 0)
            {
                this.nChildren = this.childPaths().size();
            }
            return this.nChildren;
        }

        public int getNChildren()
        {
            // Unlike getNChildrenEx, this recounts on every call.
            return this.childPaths().size();
        }

        public int getNDescendantsEx()
        {
            // Counts every deeper path that has this node's indexes as its prefix, at any depth;
            // repeated paths count each time and nulls are skipped. With rows (1), (1,1), (1,1,4)
            // and (2), the node for (1) gets 2.
            int n = 0;
            for (GroupPath path : BasicValueGrid.this.paths(this.row))
            {
                if (path != null && path.getGroupLevel() > this.groupPath.getGroupLevel() && BasicValueGrid.isPrefix(this.groupPath, path))
                {
                    ++n;
                }
            }
            return n;
        }

        public BasicValueGrid.ValueGridContextNode getNthChildNodeEx(int index)
        {
            return this.newValueGridContextNode(this.childPaths().get(index), this.row);
        }

        public IContextNode getNthChildNode(int index)
        {
            return (IContextNode) this.getNthChildNodeEx(index);
        }

        public IContextNode getNthChildNodeEx2(int index)
        {
            return (IContextNode) this.getNthChildNodeEx(index);
        }

        private IContextNode sibling(int offset)
        {
            // The root has no siblings.
            if (this.groupPath.getGroupLevel() == 0)
            {
                return null;
            }
            // The neighbouring path comes from GroupPath; a node is returned only when this axis
            // holds that exact path, otherwise null.
            GroupPath sibling = offset > 0 ? this.groupPath.getNextSiblingGroupPath() : this.groupPath.getPrevSiblingGroupPath();
            return BasicValueGrid.this.exists(sibling, this.row) ? this.newValueGridContextNode(sibling, this.row) : null;
        }

        public IContextNode getNextNodeEx()
        {
            return this.sibling(1);
        }

        public IContextNode getPrevNodeEx()
        {
            return this.sibling(-1);
        }

        /**
         * A node of a grid stands for a group; the values of fields are in the grid's cells, not
         * in its nodes.
         */
        public FormulaValue getValue(FieldDefinition fieldDefinition)
        {
            return null;
        }

        public FormulaValue getValue(IField iField)
        {
            return null;
        }

        public FormulaValue getValue(SummaryFieldDefinition summaryFieldDefinition)
        {
            return null;
        }

        public boolean isRow()
        {
            return this.row;
        }

        public boolean isSuppressed()
        {
            return this.suppressed;
        }
    }

    /**
     * Number of planes in each cell; every cell array and the per-plane attribute array have this
     * length.
     */
    int nValuesPerCell;
    boolean rowRootContext;
    CrossTabObject valueGridMetadata;
    /**
     * Entry i is the path of row i and stays aligned with cellValues and cellAttributes; entries
     * stay null until set.
     */
    final List<GroupPath> rowGroupPaths = new ArrayList<GroupPath>();
    final List<GroupPath> columnGroupPaths = new ArrayList<GroupPath>();
    /**
     * Indexed [row][column][plane]; cellAttributes has the same shape but starts with nulls rather
     * than UNINITIALIZED.
     */
    final List<List<Object[]>> cellValues = new ArrayList<List<Object[]>>();
    final List<List<Object[]>> cellAttributes = new ArrayList<List<Object[]>>();
    /**
     * One slot per plane, filled by setAssociatedValueAttribute.
     */
    final Object[] associatedValueAttributes;
    /**
     * Keyed by path independently of the path lists, so entries outlive removed rows and may exist
     * for paths the grid does not hold.
     */
    final Map<GroupPath, Object> rowAssociatedValues = new HashMap<GroupPath, Object>();
    final Map<GroupPath, Object> rowAssociatedAttributes = new HashMap<GroupPath, Object>();
    final Map<GroupPath, Object> columnAssociatedValues = new HashMap<GroupPath, Object>();
    final Map<GroupPath, Object> columnAssociatedAttributes = new HashMap<GroupPath, Object>();
    final Map<GroupPath, IHierarchyInfo> rowHierarchyInfos = new HashMap<GroupPath, IHierarchyInfo>();
    final Map<GroupPath, IHierarchyInfo> columnHierarchyInfos = new HashMap<GroupPath, IHierarchyInfo>();

    /**
     * Columns are added first because insertRow sizes each new row from the current column count.
     * For example, new BasicValueGrid(2, 3, 4) gives 2 rows of 3 cells, each cell holding 4
     * UNINITIALIZED values with 4 null attributes, and leaves every row and column path null.
     */
    public BasicValueGrid(int nRows, int nColumns, int nValuesPerCell)
    {
        this.nValuesPerCell = nValuesPerCell;
        this.associatedValueAttributes = new Object[nValuesPerCell];
        for (int i = 0; i < nColumns; ++i)
        {
            this.columnGroupPaths.add(null);
        }
        for (int i = 0; i < nRows; ++i)
        {
            this.insertRow(i, null);
        }
    }

    /**
     * Compares group indexes at levels 1 through the parent's level only; it does not check the
     * path's own level, which callers test separately. Parent (2) matches path (2,5) but not
     * (3,1), and the root matches every path.
     */
    static boolean isPrefix(GroupPath parent, GroupPath path)
    {
        for (int level = 1; level <= parent.getGroupLevel(); ++level)
        {
            if (parent.getGroupIndex(level) != path.getGroupIndex(level))
            {
                return false;
            }
        }
        return true;
    }

    List<GroupPath> paths(boolean row)
    {
        return row ? this.rowGroupPaths : this.columnGroupPaths;
    }

    private Object[] newCell()
    {
        // Filled so that planes nothing has set read as UNINITIALIZED rather than null.
        Object[] cell = new Object[this.nValuesPerCell];
        java.util.Arrays.fill(cell, SpecialCrystalValue.UNINITIALIZED);
        return cell;
    }

    /**
     * Inserts the path, the value row and the attribute row at the same index so the three lists
     * stay aligned; each new row gets one fresh cell for each column that exists at that moment.
     */
    private void insertRow(int index, GroupPath groupPath)
    {
        List<Object[]> values = new ArrayList<Object[]>();
        List<Object[]> attributes = new ArrayList<Object[]>();
        for (int i = 0; i < this.columnGroupPaths.size(); ++i)
        {
            values.add(this.newCell());
            attributes.add(new Object[this.nValuesPerCell]);
        }
        this.rowGroupPaths.add(index, groupPath);
        this.cellValues.add(index, values);
        this.cellAttributes.add(index, attributes);
    }

    /**
     * Plain stand-in: a summary's value where the grid has no records for it comes from the
     * summary engine, which is not part of this tree; no zero value is made here.
     */
    public CrystalValue lookupSummaryZeroValue(FormulaFieldDefinition def, int iSummary, CrossTabObject crossTab)
    {
        return null;
    }

    public void setValueGridMetadata(CrossTabObject obj)
    {
        this.valueGridMetadata = obj;
    }

    public void setCellValue(int gi2, int gi1, int index, Object cellValue)
    {
        // The first index is the row, the second the column, the third the plane; indexes out of
        // range throw from the list or array.
        this.cellValues.get(gi2).get(gi1)[index] = cellValue;
    }

    public void setCellAttribute(int gi2, int gi1, int index, Object value)
    {
        this.cellAttributes.get(gi2).get(gi1)[index] = value;
    }

    /**
     * The attribute of a plane: the value type of the summary that it holds.
     */
    public Object fetchAssociatedValueAttribute(int index)
    {
        return this.associatedValueAttributes[index];
    }

    public void setAssociatedValueAttribute(int iPlane, ValueType valueType)
    {
        this.associatedValueAttributes[iPlane] = valueType;
    }

    public Object fetchCellAttribute(int index, int index2, int index3)
    {
        return this.cellAttributes.get(index).get(index2)[index3];
    }

    public Object fetchCellValue(int row, int column, int plane)
    {
        return this.cellValues.get(row).get(column)[plane];
    }

    public GroupPath getColumnGroupPath(int index)
    {
        return this.columnGroupPaths.get(index);
    }

    public GroupPath getGroupPath(int index, boolean isRow)
    {
        return this.paths(isRow).get(index);
    }

    public int getNColumns()
    {
        return this.columnGroupPaths.size();
    }

    public int getNRows()
    {
        return this.rowGroupPaths.size();
    }

    public int getNValuesPerCell()
    {
        return this.nValuesPerCell;
    }

    public GroupPath getRowGroupPath(int index)
    {
        return this.rowGroupPaths.get(index);
    }

    public IValueGridContextNode getColumnRootContext()
    {
        // Returns a new node on each call, so nothing is shared between calls, including the
        // cached child count.
        return new ValueGridContextNode(GroupPath.ROOT_GROUP_PATH, false);
    }

    public IValueGridContextNode getRowRootContext()
    {
        return new ValueGridContextNode(GroupPath.ROOT_GROUP_PATH, true);
    }

    /**
     * Plain stand-in: the values of a calculated member are computed by the grid data processor
     * of the data engine, which is not part of this tree; no member is inserted here.
     */
    public void insertCalculatedMember(CalculatedMemberDefinition calculatedMember, int memberIndex, GroupPath groupPath, int index, int insertIndex, IHandleDataRequest gridDataProcessor)
    {
    }

    /**
     * Removes the rows of the groups below the group path.
     */
    public void removeRowDescendantsOf(GroupPath groupPath)
    {
        // Walks from the end so that removing an entry does not shift the ones still to be
        // checked. Only the row lists change; columns, associated values, attributes and hierarchy
        // infos stay. With rows root, (1), (1,1), (1,2) and (2), removing below (1) drops (1,1)
        // and (1,2) and keeps (1) itself.
        for (int i = this.rowGroupPaths.size() - 1; i >= 0; --i)
        {
            GroupPath path = this.rowGroupPaths.get(i);
            // Null paths are kept.
            if (path != null && path.getGroupLevel() > groupPath.getGroupLevel() && isPrefix(groupPath, path))
            {
                this.rowGroupPaths.remove(i);
                this.cellValues.remove(i);
                this.cellAttributes.remove(i);
            }
        }
    }

    public void setColumnAssociatedValueAndAttribute(GroupPath groupPath, Object colCondField, Object attribute)
    {
        // A second call for the same path replaces both the value and the attribute.
        this.columnAssociatedValues.put(groupPath, colCondField);
        this.columnAssociatedAttributes.put(groupPath, attribute);
    }

    public void setHierarchyInfo(GroupPath path, IHierarchyInfo hierarchyInfo, boolean row)
    {
        (row ? this.rowHierarchyInfos : this.columnHierarchyInfos).put(path, hierarchyInfo);
    }

    public void setRowAssociatedValueAndAttribute(GroupPath groupPath, Object rowCondField, Object attribute)
    {
        this.rowAssociatedValues.put(groupPath, rowCondField);
        this.rowAssociatedAttributes.put(groupPath, attribute);
    }

    public void setColumnGroupPath(int gi1, GroupPath gp1)
    {
        // Replaces the path at an index that already exists; it adds no column or cells.
        this.columnGroupPaths.set(gi1, gp1);
    }

    public void setRowGroupPath(int gi2, GroupPath gp2)
    {
        this.rowGroupPaths.set(gi2, gp2);
    }

    /**
     * True selects rows; the lookup is a linear scan that uses GroupPath equality.
     */
    public boolean exists(GroupPath childPath, boolean isGroup)
    {
        return this.paths(isGroup).contains(childPath);
    }

    public Object fetchAssociatedAttribute(GroupPath path, boolean row)
    {
        return row ? this.fetchRowAssociatedAttribute(path) : this.fetchColumnAssociatedAttribute(path);
    }

    public Object fetchAssociatedValue(GroupPath groupPath, boolean isRow)
    {
        return isRow ? this.fetchRowAssociatedValue(groupPath) : this.fetchColumnAssociatedValue(groupPath);
    }

    public Object fetchColumnAssociatedAttribute(GroupPath colGroupPath)
    {
        return this.columnAssociatedAttributes.get(colGroupPath);
    }

    public Object fetchColumnAssociatedValue(GroupPath groupPath)
    {
        return this.columnAssociatedValues.get(groupPath);
    }

    public Object fetchRowAssociatedAttribute(GroupPath rowGroupPath)
    {
        return this.rowAssociatedAttributes.get(rowGroupPath);
    }

    public Object fetchRowAssociatedValue(GroupPath groupPath)
    {
        return this.rowAssociatedValues.get(groupPath);
    }

    /**
     * The index of the column of the group path, or -1 where the grid has none.
     */
    public int getColumnIndex(GroupPath theBase)
    {
        return this.columnGroupPaths.indexOf(theBase);
    }

    public int getRowIndex(GroupPath theBase)
    {
        // Like getColumnIndex, this gives -1 for an absent path; if a path repeats, the first
        // match wins.
        return this.rowGroupPaths.indexOf(theBase);
    }

    public IContextNode getContext(GroupPath previousGroupPath, boolean row)
    {
        // Builds a node for any path, even one the grid does not hold; its children and siblings
        // then come from the path lists as usual.
        return new ValueGridContextNode(previousGroupPath, row);
    }

    public IHierarchyInfo getHierarchyInfo(GroupPath gp, boolean rows)
    {
        return (rows ? this.rowHierarchyInfos : this.columnHierarchyInfos).get(gp);
    }
}
