package com.dranetor.reports.dataengine.dfadapter;

import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;

/**
 * The database connection of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
