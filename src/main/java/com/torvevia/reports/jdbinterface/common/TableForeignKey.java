package com.torvevia.reports.jdbinterface.common;

/**
 * A foreign key as a driver reports it: the two tables, the key names, the paired key fields and
 * the driver's join and link kinds.
 */
public class TableForeignKey
{
    public String[] foreignKeyFieldNames = null;
    public String foreignKeyName = null;
    public String foreignKeyTableName = null;
    public Object joinType = null;
    public Object linkType = null;
    public String[] primaryKeyFieldNames = null;
    public String primaryKeyName = null;
    public String primaryKeyTableName = null;
}
