package com.torvevia.reports.jdbinterface.common;

public class SortFieldInfo
{
    public Object fieldInfo = null;
    public boolean isAscending = false;
}
