package com.torvevia.reports.jdbinterface.common;

public class TableForeignKey
{
    public Object foreignKeyFieldNames = null;
    public Object foreignKeyName = null;
    public Object foreignKeyTableName = null;
    public Object joinType = null;
    public Object linkType = null;
    public Object primaryKeyFieldNames = null;
    public Object primaryKeyName = null;
    public Object primaryKeyTableName = null;
}
