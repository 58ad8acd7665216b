package com.dranetor.reports.common.data;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A result set of a data source.
 */
public interface CrystalResultSet
{
    ResultSetMetaData getMetaData() throws SQLException;

    int getType();

    void beforeFirst();

    boolean next();
}
