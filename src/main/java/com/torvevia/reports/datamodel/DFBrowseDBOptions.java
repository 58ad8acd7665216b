package com.torvevia.reports.datamodel;

/**
 * Which kinds of database objects browsing a connection lists: every kind but the system tables
 * unless set otherwise.
 */
public class DFBrowseDBOptions
{
    public boolean includeAliases = true;
    public boolean includeBaseTables = true;
    public boolean includeStoredProcedures = true;
    public boolean includeSynonyms = true;
    public boolean includeSystemTables = false;
    public boolean includeViews = true;
}
