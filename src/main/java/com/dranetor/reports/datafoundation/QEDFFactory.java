package com.dranetor.reports.datafoundation;

import com.dranetor.reports.queryengine.Connection;
import com.dranetor.reports.queryengine.IConnection;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;

/**
 * The qedffactory of the report engine.
 */
public class QEDFFactory extends DFFactory
{
    public QEDFFactory()
    {
    }

    public QEDFFactory(IConnection connection)
    {
    }

    public QEDFFactory(Connection connection)
    {
    }

    public IDFMTable createTable(String text, String text2, String text3, String text4, boolean flag, boolean flag2, int value)
    {
        return null;
    }

    public IDFMSQLCommandTable createSQLCommandTable(String text, String text2, String text3, String text4, boolean flag, boolean flag2)
    {
        return null;
    }

    public IDFMTable createParameterizedTable(String text, String text2, String text3, String text4, boolean flag, boolean flag2)
    {
        return null;
    }
}
