package com.torvevia.reports.jdbinterface.common;

/**
 * A column of a driver's table.
 */
public interface IDatabaseField
{
    /**
     * The column as the database describes it: its name, description, kind, type and size.
     */
    FieldInfo getInfo();
}
