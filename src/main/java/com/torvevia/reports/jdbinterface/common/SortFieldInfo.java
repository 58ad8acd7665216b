package com.torvevia.reports.jdbinterface.common;

/**
 * A sort of a query as a driver takes it: the field and the direction.
 */
public class SortFieldInfo
{
    public FieldInfo fieldInfo = null;
    public boolean isAscending = false;
}
