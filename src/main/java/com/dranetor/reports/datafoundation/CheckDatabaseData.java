package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datainterface.ICheckDatabaseResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What checking a data foundation against its databases found: the tables that are gone, the
 * tables that changed (by their old alias), the command texts, the parameters that are missing,
 * new or changed (by table alias), the connections whose navigation hierarchy changed and their
 * new variable values. Checking fills it, with a set of missing parameters for each table that it
 * checked; it is empty when nothing changed and no parameter is missing.
 */
public class CheckDatabaseData implements ICheckDatabaseResult
{
    private final List removedTables = new ArrayList();
    private final Map oldAliasToUpdatedTableMap = new HashMap();
    private final Map aliasToCommandTextMap = new HashMap();
    private final Map aliasToMissingDataParamsMap = new HashMap();
    private final Map aliasToNewAndExistingDataParamsMap = new HashMap();
    private final Map aliasToExistingUpdatedDataParamsMap = new HashMap();
    private final List<String> updatedNavigationHierarchies = new ArrayList<String>();
    private final Map updatedVariableValues = new HashMap();

    public List getRemovedTables()
    {
        return this.removedTables;
    }

    public Map getOldAliasToUpdatedTableMap()
    {
        return this.oldAliasToUpdatedTableMap;
    }

    public Map getAliasToCommandTextMap()
    {
        return this.aliasToCommandTextMap;
    }

    public Map getAliasToMissingDataParamsMap()
    {
        return this.aliasToMissingDataParamsMap;
    }

    public Map getAliasToNewAndExistingDataParamsMap()
    {
        return this.aliasToNewAndExistingDataParamsMap;
    }

    public Map getAliasToExistingUpdatedDataParamsMap()
    {
        return this.aliasToExistingUpdatedDataParamsMap;
    }

    public List<String> getUpdatedNavigationHierarchies()
    {
        return this.updatedNavigationHierarchies;
    }

    public Map getUpdatedVariableValues()
    {
        return this.updatedVariableValues;
    }

    public boolean isEmpty()
    {
        return this.removedTables.isEmpty()
               && this.oldAliasToUpdatedTableMap.isEmpty()
               && this.aliasToCommandTextMap.isEmpty()
               && !this.aliasToMissingDataParamsMap.values().stream().anyMatch(missing -> !((java.util.Collection) missing).isEmpty())
               && this.aliasToNewAndExistingDataParamsMap.isEmpty()
               && this.aliasToExistingUpdatedDataParamsMap.isEmpty()
               && this.updatedNavigationHierarchies.isEmpty()
               && this.updatedVariableValues.isEmpty();
    }
}
