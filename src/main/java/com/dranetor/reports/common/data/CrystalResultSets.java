package com.dranetor.reports.common.data;

import java.sql.ResultSet;

/**
 * Tells result sets apart: a JDBC result set handed in as a report's data.
 */
public final class CrystalResultSets
{
    private CrystalResultSets()
    {
    }

    public static boolean isResultSet(Object objectValue)
    {
        return objectValue instanceof ResultSet;
    }
}
