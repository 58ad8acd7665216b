package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datainterface.ICheckDatabaseResult;
import java.util.List;
import java.util.Map;

/**
 * The check database data of the report engine.
 */
public class CheckDatabaseData implements ICheckDatabaseResult
{
    public List getRemovedTables()
    {
        return null;
    }

    public Map getOldAliasToUpdatedTableMap()
    {
        return null;
    }

    public Map getAliasToCommandTextMap()
    {
        return null;
    }

    public Map getAliasToMissingDataParamsMap()
    {
        return null;
    }

    public Map getAliasToNewAndExistingDataParamsMap()
    {
        return null;
    }

    public Map getAliasToExistingUpdatedDataParamsMap()
    {
        return null;
    }

    public List getUpdatedNavigationHierarchies()
    {
        return null;
    }

    public Map getUpdatedVariableValues()
    {
        return null;
    }

    public boolean isEmpty()
    {
        return false;
    }
}
