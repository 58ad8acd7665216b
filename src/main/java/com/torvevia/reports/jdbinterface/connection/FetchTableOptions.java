package com.torvevia.reports.jdbinterface.connection;

import com.torvevia.reports.jdbinterface.common.TableType;

/**
 * Which tables a driver lists: the kinds of database objects, or the one table type asked for.
 */
public class FetchTableOptions
{
    public boolean includeAliases = true;
    public boolean includeBaseTables = true;
    public boolean includeStoredProcedures = true;
    public boolean includeSynonyms = true;
    public boolean includeSystemTables = false;
    public boolean includeViews = true;
    public TableType tableType = null;
}
