package com.dranetor.reports.dataengine.dfadapter;

import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;

/**
 * The database connection of the report engine.
 */
public class DatabaseConnection
{
    public static Object getConnectionProperty(IDFMConnection dFMConnection, DataConnectionProperty dataConnectionProperty)
    {
        return null;
    }

    public static IDFMProperty setConnectionProperty(IDFMConnection dFMConnection, DataConnectionProperty dataConnectionProperty, Object objectValue)
    {
        return null;
    }
}
