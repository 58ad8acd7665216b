package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * The type converter of the report engine.
 */
public class TypeConverter
{
    public static Object convertToIDFJoinType(Object objectValue) throws DBException
    {
        return null;
    }

    public static Object convertToIDFLinkType(Object objectValue) throws DBException
    {
        return null;
    }
}
