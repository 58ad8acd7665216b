package com.dranetor.reports.common.data;

/**
 * Tells result sets apart.
 */
public final class CrystalResultSets
{
    private CrystalResultSets()
    {
    }

    public static boolean isResultSet(Object objectValue)
    {
        return false;
    }
}
