package com.torvevia.reports.datamodel;

public class DFBrowseDBOptions
{
    public Object includeAliases = null;
    public Object includeBaseTables = null;
    public Object includeStoredProcedures = null;
    public Object includeSynonyms = null;
    public Object includeSystemTables = null;
    public Object includeViews = null;
}
