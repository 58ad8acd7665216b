/*
 * A value grid that can be written: cells are set by row index gi2, column index gi1 and a value
 * index, and rows and columns get group paths plus associated values and attributes.
 */
package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.GroupPath;

/**
 * A value grid that can be written.
 */
public interface IValueGridRW extends IValueGrid
{
    void setCellValue(int gi2, int gi1, int index, Object cellValue);

    void setCellAttribute(int gi2, int gi1, int index, Object value);

    void setColumnAssociatedValueAndAttribute(GroupPath gp1, Object key, Object value);

    void setColumnGroupPath(int gi1, GroupPath gp1);

    void setRowAssociatedValueAndAttribute(GroupPath gp2, Object key, Object value);

    void setRowGroupPath(int gi2, GroupPath gp2);
}
