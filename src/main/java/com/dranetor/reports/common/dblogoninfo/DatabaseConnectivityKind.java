package com.dranetor.reports.common.dblogoninfo;

import java.util.Collection;

/**
 * The kinds of database connectivity.
 */
public enum DatabaseConnectivityKind
{
    ;

    public static Collection<String> getSupportedDriverList()
    {
        return null;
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
