package com.dranetor.reports.queryengine.driverImpl;

import com.dranetor.reports.common.dblogoninfo.DatabaseConnectivityKind;
import com.torvevia.reports.jdbinterface.common.RuntimeLocation;
import com.torvevia.reports.jdbinterface.common.UnsupportedDBException;
import com.torvevia.reports.jdbinterface.driver.IDriver;
import java.util.Collection;
import java.util.Collections;

/**
 * Loads the database driver that a connection names (its "Database DLL" property), and lists
 * the kinds of connectivity a driver gives; the query engine finds this class by its name.
 * A plain stand-in: the database drivers (native libraries and the JDBC bridges) are not here.
 * Every driver is reported as not supported, so a connection works offline, with the tables and
 * fields it was given or loaded with, and does not open.
 */
public final class DriverLoader
{
    private DriverLoader()
    {
    }

    public static IDriver loadDriver(String driverName, RuntimeLocation runtimeLocation)
    {
        throw new UnsupportedDBException();
    }

    /** No driver is here, so none gives a kind of connectivity. */
    public static Collection<DatabaseConnectivityKind> getSupportedConnectivityList(String driverName, RuntimeLocation runtimeLocation)
    {
        return Collections.emptyList();
    }
}
