package com.torvevia.reports.jdbinterface.connection;

public class FetchTableOptions
{
    public Object includeAliases = null;
    public Object includeBaseTables = null;
    public Object includeStoredProcedures = null;
    public Object includeSynonyms = null;
    public Object includeSystemTables = null;
    public Object includeViews = null;
    public Object tableType = null;
}
