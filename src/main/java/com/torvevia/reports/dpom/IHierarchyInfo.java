package com.torvevia.reports.dpom;

/**
 * Where a group instance stands in a hierarchy: its level, the number of its descendants and the
 * number of rows it spans.
 */
public interface IHierarchyInfo
{
    int getLevel();
    int getNDescendants();
    int getNRows();
}
