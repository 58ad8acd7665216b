/*
 * A read-only view of a value grid: cells addressed by row, column and plane, a group path for
 * each row and column, and associated values and attributes looked up by group path.
 */
package com.dranetor.reports.valuegrid;

import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.dranetor.reports.common.GroupPath;

/**
 * A grid of values: rows, columns and cells.
 */
public interface IValueGrid extends IExternalSavedDataInfo.IValueGrid
{
    Object fetchAssociatedValueAttribute(int index);

    Object fetchCellAttribute(int index, int index2, int index3);

    Object fetchCellValue(int row, int column, int plane);

    GroupPath getColumnGroupPath(int index);

    GroupPath getGroupPath(int index, boolean isRow);

    int getNColumns();

    int getNRows();

    int getNValuesPerCell();

    GroupPath getRowGroupPath(int index);

    /**
     * In BasicValueGrid, true here selects the row axis.
     */
    boolean exists(GroupPath childPath, boolean isGroup);

    Object fetchAssociatedAttribute(GroupPath path, boolean row);

    Object fetchAssociatedValue(GroupPath groupPath, boolean isRow);

    Object fetchColumnAssociatedAttribute(GroupPath colGroupPath);

    Object fetchColumnAssociatedValue(GroupPath groupPath);

    Object fetchRowAssociatedAttribute(GroupPath rowGroupPath);

    Object fetchRowAssociatedValue(GroupPath groupPath);

    /**
     * BasicValueGrid gives -1 for a path it does not hold.
     */
    int getColumnIndex(GroupPath theBase);

    int getRowIndex(GroupPath theBase);
}
