package com.dranetor.reports.queryengine.driverImpl.jdbc;

import com.dranetor.reports.common.data.CrystalResultSet;
import com.torvevia.reports.jdbinterface.record.IResultSetRecord;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The records that a query read: the statement's result set, which the query engine reads as a
 * CrystalResultSet; closing the record closes both.
 */
class JDBCRecord implements IResultSetRecord
{
    private final Statement statement;

    private final ResultSet resultSet;

    private final String serverDriverType;

    JDBCRecord(Statement statement, ResultSet resultSet, String serverDriverType)
    {
        this.statement = statement;
        this.resultSet = resultSet;
        this.serverDriverType = serverDriverType;
    }

    public void close()
    {
        try
        {
            this.statement.close();
        }
        catch (SQLException e)
        {
            // The statement is dropped all the same.
        }
    }

    /** The result set, each call handed on to the statement's. */
    public CrystalResultSet fetchResultSet()
    {
        return (CrystalResultSet) Proxy.newProxyInstance(CrystalResultSet.class.getClassLoader(), new Class<?>[] { CrystalResultSet.class },
            (proxy, method, args) -> {
                try
                {
                    return method.invoke(this.resultSet, args);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }
            });
    }

    /** The name of the database product that the records come from. */
    public Object getServerDriverType()
    {
        return this.serverDriverType;
    }
}
