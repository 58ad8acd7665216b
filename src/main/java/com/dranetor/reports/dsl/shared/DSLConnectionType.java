package com.dranetor.reports.dsl.shared;

/**
 * The dslconnection type of the report engine.
 */
public enum DSLConnectionType
{
    UNKNOWN,
    DSL,
    BICS,
    HANA,
    PQUERY
    ;

    public static DSLConnectionType lookupDSLConnectionTypeByDll(String text)
    {
        return null;
    }
}
