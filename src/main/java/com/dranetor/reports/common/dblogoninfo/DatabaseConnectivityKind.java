package com.dranetor.reports.common.dblogoninfo;

import java.util.Collection;
import java.util.Collections;

/**
 * The kinds of database connectivity, by the drivers that give them.
 * A plain stand-in for the database drivers, which are not here (see the query engine's
 * DriverLoader): no driver is supported, so there is no kind of connectivity to list.
 */
public enum DatabaseConnectivityKind
{
    ;

    public static Collection<String> getSupportedDriverList()
    {
        return Collections.emptyList();
    }

    public static DatabaseConnectivityKind getConnectivityKind(String text)
    {
        return null;
    }

    public String getDriverFamilyName()
    {
        return null;
    }

    public Object getServerType()
    {
        return null;
    }

    public String getDriverName()
    {
        return null;
    }

    public String getDescription()
    {
        return null;
    }
}
