package com.jalrolor.reports.commands;

/**
 * The axis of a cross-tab a group runs along; each axis is the type of the group options on it.
 */
public interface GroupAxis
{
    public static final GroupAxis ROW = GroupType.ROW;
    public static final GroupAxis COLUMN = GroupType.COLUMN;
}
