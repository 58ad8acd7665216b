package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * The type converter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
