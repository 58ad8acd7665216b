/*
 * Extends the value grid with its group trees: the root context nodes of the row and column trees,
 * the context node for a group path, and hierarchy info for a group path.
 */
package com.dranetor.reports.valuegrid;

import com.dranetor.reports.reportdefinition.IValueGridContextNode;

import com.dranetor.reports.common.GroupPath;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * A value grid with group tree access.
 */
public interface IValueGridEx extends IValueGrid
{
    IValueGridContextNode getColumnRootContext();

    IValueGridContextNode getRowRootContext();

    IContextNode getContext(GroupPath previousGroupPath, boolean flag);

    IHierarchyInfo getHierarchyInfo(GroupPath gp, boolean rows);
}
