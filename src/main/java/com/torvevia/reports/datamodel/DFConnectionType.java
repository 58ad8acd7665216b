package com.torvevia.reports.datamodel;

/**
 * The kinds of data foundation connections: DSL connections (the semantic layer drivers) and
 * query engine connections (every other database driver).
 */
public enum DFConnectionType
{
    DSL, QUERY_ENGINE;

    private static final String[] DSL_DRIVERS = { "V12_DSL_DRIVER", "crdb_dsl.dll", "crdb_pquery.dll", "crdb_bics.dll", "crdb_hana.dll" };

    /**
     * The kind of connection that the database driver (DLL) names, compared without case.
     */
    public static DFConnectionType lookupConnectionTypeByDll(String name)
    {
        for (String driver : DSL_DRIVERS)
        {
            if (driver.equalsIgnoreCase(name))
            {
                return DSL;
            }
        }
        return QUERY_ENGINE;
    }
}
