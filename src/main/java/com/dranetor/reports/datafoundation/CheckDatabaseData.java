package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datainterface.ICheckDatabaseResult;
import java.util.List;
import java.util.Map;

/**
 * The check database data of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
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

    public List<String> getUpdatedNavigationHierarchies()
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
