package com.dranetor.reports.valuegrid;

import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IValueGridContextNode;
import java.util.ArrayList;
import java.util.List;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.CalculatedMemberDefinition;
import com.dranetor.reports.totaller.totaller90.HierarchyInfo;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IHandleDataRequest;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A value grid held in memory.
 */
public class BasicValueGrid implements IValueGridRWEx
{
    /**
     * A node of the group tree of a basic value grid.
     */
    public static class ValueGridContextNode implements IValueGridContextNode
    {
        BasicValueGrid.ValueGridContextNode parentNodeEx;
        int nChildrenEx;
        int nDescendantsEx;
        boolean row;
        boolean suppressed;
        private final List<IValueGridContextNode> childNodeExList = new ArrayList<IValueGridContextNode>();

        public void acceptEx2(IContextNodeVisitor visitor)
        {
            // TODO: behaviour
        }

        public GroupPath fetchGroupPath()
        {
            // TODO: behaviour
            return null;
        }

        public BasicValueGrid.ValueGridContextNode getParentNodeEx()
        {
            return this.parentNodeEx;
        }

        public int getNChildrenEx()
        {
            return this.nChildrenEx;
        }

        public int getNDescendantsEx()
        {
            return this.nDescendantsEx;
        }

        public IValueGridContextNode getNthChildNodeEx(int index)
        {
            return this.childNodeExList.get(index);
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

    int nColumns;
    int nRows;
    int nValuesPerCell;
    boolean rowRootContext;
    CrossTabObject valueGridMetadata;

    public BasicValueGrid(int index, int index2, int index3)
    {
    }

    public CrystalValue lookupSummaryZeroValue(FormulaFieldDefinition def, int iSummary, CrossTabObject crossTab)
    {
        // TODO: behaviour
        return null;
    }

    public void setCellAttribute(int iRow, int iCol, int iPlane, ChartHighlightingItem cellHighlight)
    {
        // TODO: behaviour
    }

    public void setValueGridMetadata(CrossTabObject obj)
    {
        this.valueGridMetadata = obj;
    }

    public void setCellValue(int gi2, int gi1, int index, Object cellValue)
    {
        // TODO: behaviour
    }

    public Object fetchAssociatedValueAttribute(int index)
    {
        // TODO: behaviour
        return null;
    }

    public Object fetchCellAttribute(int index, int index2, int index3)
    {
        // TODO: behaviour
        return null;
    }

    public Object fetchCellValue(int row, int column, int plane)
    {
        // TODO: behaviour
        return null;
    }

    public GroupPath getColumnGroupPath(int index)
    {
        // TODO: behaviour
        return null;
    }

    public GroupPath getGroupPath(int index, boolean isRow)
    {
        // TODO: behaviour
        return null;
    }

    public int getNColumns()
    {
        return this.nColumns;
    }

    public int getNRows()
    {
        return this.nRows;
    }

    public int getNValuesPerCell()
    {
        return this.nValuesPerCell;
    }

    public GroupPath getRowGroupPath(int index)
    {
        // TODO: behaviour
        return null;
    }

    public void getColumnRootContext()
    {
        // TODO: behaviour
    }

    public boolean getRowRootContext()
    {
        return this.rowRootContext;
    }

    public void insertCalculatedMember(CalculatedMemberDefinition calculatedMember, int memberIndex, GroupPath groupPath, int index, int insertIndex, IHandleDataRequest gridDataProcessor)
    {
        // TODO: behaviour
    }

    public void removeRowDescendantsOf(GroupPath groupPath)
    {
        // TODO: behaviour
    }

    public void setAssociatedValueAttribute(int iPlane, ValueType valueType)
    {
        // TODO: behaviour
    }

    public void setColumnAssociatedValueAndAttribute(GroupPath groupPath, CrystalValue colCondField, Object attribute)
    {
        // TODO: behaviour
    }

    public void setHierarchyInfo(GroupPath path, HierarchyInfo hierarchyInfo, boolean flag)
    {
        // TODO: behaviour
    }

    public void setRowAssociatedValueAndAttribute(GroupPath groupPath, CrystalValue rowCondField, Object attribute)
    {
        // TODO: behaviour
    }

    public void setColumnGroupPath(int gi1, GroupPath gp1)
    {
        // TODO: behaviour
    }

    public void setRowGroupPath(int gi2, GroupPath gp2)
    {
        // TODO: behaviour
    }

    public boolean exists(GroupPath childPath, boolean isGroup)
    {
        // TODO: behaviour
        return false;
    }

    public Object fetchAssociatedAttribute(GroupPath path, boolean row)
    {
        // TODO: behaviour
        return null;
    }

    public Object fetchAssociatedValue(GroupPath groupPath, boolean isRow)
    {
        // TODO: behaviour
        return null;
    }

    public Object fetchColumnAssociatedAttribute(GroupPath colGroupPath)
    {
        // TODO: behaviour
        return null;
    }

    public Object fetchColumnAssociatedValue(GroupPath groupPath)
    {
        // TODO: behaviour
        return null;
    }

    public Object fetchRowAssociatedAttribute(GroupPath rowGroupPath)
    {
        // TODO: behaviour
        return null;
    }

    public Object fetchRowAssociatedValue(GroupPath groupPath)
    {
        // TODO: behaviour
        return null;
    }

    public int getColumnIndex(GroupPath theBase)
    {
        // TODO: behaviour
        return 0;
    }

    public int getRowIndex(GroupPath theBase)
    {
        // TODO: behaviour
        return 0;
    }

    public IContextNode getContext(GroupPath previousGroupPath, boolean flag)
    {
        // TODO: behaviour
        return null;
    }

    public IHierarchyInfo getHierarchyInfo(GroupPath gp, boolean rows)
    {
        // TODO: behaviour
        return null;
    }
}
