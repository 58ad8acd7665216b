package com.torvevia.mds.olap.configuration;

import com.jalrolor.reports.queryengine.DbConnection;

/**
 * Plain stand-in for the multidimensional (OLAP) services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class ConnectionManager {

    public static JCoConnectionSpecification createJCoConnectionSpecification() { return null; }

    public DbConnection findConnection(DbConnection dbConnection, Object value, boolean flag) { return null; }
}
