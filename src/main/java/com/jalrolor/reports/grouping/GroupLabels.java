package com.jalrolor.reports.grouping;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class GroupLabels {
    public static String getLabel(GroupTreeCursor groupTreeCursor, GroupTreeData treeData) {
        return null;
    }
}
