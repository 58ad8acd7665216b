package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.GroupPath;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A value grid that shows another grid with its rows and columns reordered.
 */
public class SwitchedValueGrid implements IValueGridRWEx
{
    int nColumns;
    int nRows;
    int nValuesPerCell;
    boolean rowRootContext;

    SwitchedValueGrid(BasicValueGrid basicValueGrid, int[] rowSwitchTable, int[] columnSwitchTable)
    {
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

    public void setHierarchyInfo(GroupPath groupPath, IHierarchyInfo hierarchyInfo, boolean flag)
    {
        // TODO: behaviour
    }

    public void setCellAttribute(int gi2, int gi1, int index, Object value)
    {
        // TODO: behaviour
    }

    public void setColumnAssociatedValueAndAttribute(GroupPath gp1, Object key, Object value)
    {
        // TODO: behaviour
    }

    public void setColumnGroupPath(int gi1, GroupPath gp1)
    {
        // TODO: behaviour
    }

    public void setRowAssociatedValueAndAttribute(GroupPath gp2, Object key, Object value)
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
