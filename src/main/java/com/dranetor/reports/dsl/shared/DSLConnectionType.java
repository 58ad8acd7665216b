package com.dranetor.reports.dsl.shared;

/**
 * The kind of data source a DSL connection reaches, told by the database driver (DLL) its logon
 * properties name.
 */
public enum DSLConnectionType
{
    UNKNOWN,
    DSL,
    BICS,
    HANA,
    PQUERY
    ;

    /** The kind of the driver, compared without case: UNKNOWN for none of the DSL drivers. */
    public static DSLConnectionType lookupDSLConnectionTypeByDll(String dll)
    {
        if (dll == null) {
            return UNKNOWN;
        }
        if (dll.equalsIgnoreCase("crdb_dsl.dll") || dll.equalsIgnoreCase("V12_DSL_DRIVER")) {
            return DSL;
        }
        if (dll.equalsIgnoreCase("crdb_bics.dll")) {
            return BICS;
        }
        if (dll.equalsIgnoreCase("crdb_hana.dll")) {
            return HANA;
        }
        if (dll.equalsIgnoreCase("crdb_pquery.dll")) {
            return PQUERY;
        }
        return UNKNOWN;
    }
}
