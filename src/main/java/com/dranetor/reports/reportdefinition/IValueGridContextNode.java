/*
 * Extends a context node with navigation of a value grid's group tree: its group path, child and
 * descendant counts, children by index, and its row and suppressed flags.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.torvevia.reports.dpom.IContextNode;

import com.dranetor.reports.common.GroupPath;

/**
 * A node of the group tree of a value grid.
 */
public interface IValueGridContextNode extends IContextNode
{
    GroupPath fetchGroupPath() throws CrystalException;

    int getNChildrenEx() throws CrystalException;

    int getNDescendantsEx();

    IValueGridContextNode getNthChildNodeEx(int index);

    boolean isRow();

    boolean isSuppressed();
}
