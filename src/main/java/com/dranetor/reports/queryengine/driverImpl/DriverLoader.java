package com.dranetor.reports.queryengine.driverImpl;

import com.dranetor.reports.common.dblogoninfo.DatabaseConnectivityKind;
import com.dranetor.reports.queryengine.driverImpl.jdbc.JDBCDriver;
import com.torvevia.reports.jdbinterface.common.RuntimeLocation;
import com.torvevia.reports.jdbinterface.common.UnsupportedDBException;
import com.torvevia.reports.jdbinterface.driver.IDriver;
import java.util.Collection;
import java.util.Collections;

/**
 * Loads the database driver that a connection names (its "Database DLL" property), and lists
 * the kinds of connectivity a driver gives; the query engine finds this class by its name.
 * crdb_jdbc.dll is the JDBC driver, which reads any database whose JDBC driver is on the class
 * path. The other drivers (native libraries and their bridges) are not here: they are reported as
 * not supported, so a connection of theirs works offline, with the tables and fields it was given
 * or loaded with, and does not open.
 */
public final class DriverLoader
{
    private DriverLoader()
    {
    }

    public static IDriver loadDriver(String driverName, RuntimeLocation runtimeLocation)
    {
        if ("crdb_jdbc.dll".equalsIgnoreCase(driverName))
        {
            return new JDBCDriver();
        }
        throw new UnsupportedDBException();
    }

    /** No driver here names its kinds of connectivity, so none is listed. */
    public static Collection<DatabaseConnectivityKind> getSupportedConnectivityList(String driverName, RuntimeLocation runtimeLocation)
    {
        return Collections.emptyList();
    }
}
