/*
 * Presents a BasicValueGrid through row and column switch tables, so that position i of this grid
 * reads and writes position table[i] of the basic grid. Methods that take a row or column position
 * convert it with row or column before delegating. Counts, root contexts and methods keyed by
 * group path pass straight through. getRowIndex and getColumnIndex go the other way, searching a
 * table for the basic index.
 */
package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.reportdefinition.IValueGridContextNode;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A value grid that shows another grid with its rows and columns reordered: row (column) i of
 * this grid is row (column) switchTable[i] of the basic grid. A null table leaves that
 * direction in its order.
 */
public class SwitchedValueGrid implements IValueGridRWEx
{
    /**
     * Holds all the data; this view stores nothing of its own, so writes through it change the
     * basic grid.
     */
    final BasicValueGrid basicValueGrid;
    /**
     * Indexed by this grid's row position, it gives the basic row; null means identity. The array
     * is kept as given, not copied.
     */
    final int[] rowSwitchTable;
    final int[] columnSwitchTable;

    SwitchedValueGrid(BasicValueGrid basicValueGrid, int[] rowSwitchTable, int[] columnSwitchTable)
    {
        this.basicValueGrid = basicValueGrid;
        this.rowSwitchTable = rowSwitchTable;
        this.columnSwitchTable = columnSwitchTable;
    }

    /**
     * Maps a position of this grid to the basic grid; with table {2, 0, 1}, row(0) is 2 and row(2)
     * is 1.
     */
    private int row(int index)
    {
        return this.rowSwitchTable == null ? index : this.rowSwitchTable[index];
    }

    private int column(int index)
    {
        return this.columnSwitchTable == null ? index : this.columnSwitchTable[index];
    }

    /**
     * The inverse of row and column: a linear search for the position whose table entry is the
     * basic index. With table {2, 0, 1}, basic index 0 gives 1.
     */
    private int index(int basicIndex, int[] switchTable)
    {
        // Negative basic indexes are returned unchanged, so a -1 from the basic grid stays -1.
        if (switchTable == null || basicIndex < 0)
        {
            return basicIndex;
        }
        for (int i = 0; i < switchTable.length; ++i)
        {
            if (switchTable[i] == basicIndex)
            {
                return i;
            }
        }
        // A basic index that no position maps to, as when the table omits it, yields -1.
        return -1;
    }

    public void setCellValue(int gi2, int gi1, int index, Object cellValue)
    {
        this.basicValueGrid.setCellValue(this.row(gi2), this.column(gi1), index, cellValue);
    }

    public Object fetchAssociatedValueAttribute(int index)
    {
        return this.basicValueGrid.fetchAssociatedValueAttribute(index);
    }

    public Object fetchCellAttribute(int index, int index2, int index3)
    {
        // index is the row, index2 the column and index3 the value plane; only the first two are
        // switched.
        return this.basicValueGrid.fetchCellAttribute(this.row(index), this.column(index2), index3);
    }

    public Object fetchCellValue(int row, int column, int plane)
    {
        return this.basicValueGrid.fetchCellValue(this.row(row), this.column(column), plane);
    }

    public GroupPath getColumnGroupPath(int index)
    {
        return this.basicValueGrid.getColumnGroupPath(this.column(index));
    }

    /**
     * Routes through getRowGroupPath or getColumnGroupPath, so the switch is applied exactly once.
     */
    public GroupPath getGroupPath(int index, boolean isRow)
    {
        return isRow ? this.getRowGroupPath(index) : this.getColumnGroupPath(index);
    }

    public int getNColumns()
    {
        return this.basicValueGrid.getNColumns();
    }

    public int getNRows()
    {
        return this.basicValueGrid.getNRows();
    }

    public int getNValuesPerCell()
    {
        return this.basicValueGrid.getNValuesPerCell();
    }

    public GroupPath getRowGroupPath(int index)
    {
        return this.basicValueGrid.getRowGroupPath(this.row(index));
    }

    /**
     * Root contexts, hierarchy info and the methods keyed by group path below are delegated
     * unswitched, since a group path names a group regardless of its position.
     */
    public IValueGridContextNode getColumnRootContext()
    {
        return this.basicValueGrid.getColumnRootContext();
    }

    public IValueGridContextNode getRowRootContext()
    {
        return this.basicValueGrid.getRowRootContext();
    }

    public void setHierarchyInfo(GroupPath groupPath, IHierarchyInfo hierarchyInfo, boolean flag)
    {
        this.basicValueGrid.setHierarchyInfo(groupPath, hierarchyInfo, flag);
    }

    public void setCellAttribute(int gi2, int gi1, int index, Object value)
    {
        this.basicValueGrid.setCellAttribute(this.row(gi2), this.column(gi1), index, value);
    }

    public void setColumnAssociatedValueAndAttribute(GroupPath gp1, Object key, Object value)
    {
        this.basicValueGrid.setColumnAssociatedValueAndAttribute(gp1, key, value);
    }

    public void setColumnGroupPath(int gi1, GroupPath gp1)
    {
        this.basicValueGrid.setColumnGroupPath(this.column(gi1), gp1);
    }

    public void setRowAssociatedValueAndAttribute(GroupPath gp2, Object key, Object value)
    {
        this.basicValueGrid.setRowAssociatedValueAndAttribute(gp2, key, value);
    }

    public void setRowGroupPath(int gi2, GroupPath gp2)
    {
        this.basicValueGrid.setRowGroupPath(this.row(gi2), gp2);
    }

    public boolean exists(GroupPath childPath, boolean isGroup)
    {
        return this.basicValueGrid.exists(childPath, isGroup);
    }

    public Object fetchAssociatedAttribute(GroupPath path, boolean row)
    {
        return this.basicValueGrid.fetchAssociatedAttribute(path, row);
    }

    public Object fetchAssociatedValue(GroupPath groupPath, boolean isRow)
    {
        return this.basicValueGrid.fetchAssociatedValue(groupPath, isRow);
    }

    public Object fetchColumnAssociatedAttribute(GroupPath colGroupPath)
    {
        return this.basicValueGrid.fetchColumnAssociatedAttribute(colGroupPath);
    }

    public Object fetchColumnAssociatedValue(GroupPath groupPath)
    {
        return this.basicValueGrid.fetchColumnAssociatedValue(groupPath);
    }

    public Object fetchRowAssociatedAttribute(GroupPath rowGroupPath)
    {
        return this.basicValueGrid.fetchRowAssociatedAttribute(rowGroupPath);
    }

    public Object fetchRowAssociatedValue(GroupPath groupPath)
    {
        return this.basicValueGrid.fetchRowAssociatedValue(groupPath);
    }

    /**
     * Asks the basic grid for the path's position and converts it back to this grid's order with
     * index.
     */
    public int getColumnIndex(GroupPath theBase)
    {
        return this.index(this.basicValueGrid.getColumnIndex(theBase), this.columnSwitchTable);
    }

    public int getRowIndex(GroupPath theBase)
    {
        return this.index(this.basicValueGrid.getRowIndex(theBase), this.rowSwitchTable);
    }

    public IContextNode getContext(GroupPath previousGroupPath, boolean flag)
    {
        return this.basicValueGrid.getContext(previousGroupPath, flag);
    }

    public IHierarchyInfo getHierarchyInfo(GroupPath gp, boolean rows)
    {
        return this.basicValueGrid.getHierarchyInfo(gp, rows);
    }
}
