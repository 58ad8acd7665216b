package com.dranetor.reports.queryengine.driverImpl.jdbc;

import com.torvevia.reports.jdbinterface.driver.ConnectionOptions;
import com.torvevia.reports.jdbinterface.driver.IDriver;
import java.util.List;

/**
 * The JDBC driver (crdb_jdbc.dll): its connections read a database through java.sql, with the
 * JDBC URL, driver class name, user and password of their logon properties.
 */
public class JDBCDriver implements IDriver
{
    /** A new, closed connection; each is of its caller alone. */
    public Object CreateConnection(List<ConnectionOptions> list)
    {
        return new JDBCConnection();
    }
}
