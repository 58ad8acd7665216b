/*
 * Describes a driver table by its TableInfo and its fields, read through GetFields.
 */
package com.torvevia.reports.jdbinterface.common;

public interface ITable
{
    public class ResyncChanges
    {
    }
    public class ResyncTableOptions
    {
    }
    Iterable GetFields() throws DBException;
    TableInfo getInfo();
}
