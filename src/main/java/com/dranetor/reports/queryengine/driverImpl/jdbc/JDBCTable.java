/*
 * Lists a database table's columns as report fields. GetFields asks the connection's JDBC metadata
 * for every column of the table named in its TableInfo, inside the catalog and schema given at
 * construction. Each metadata row becomes a FieldInfo wrapped in a JDBCField. The metadata is read
 * again on every call; nothing is cached.
 */
package com.dranetor.reports.queryengine.driverImpl.jdbc;

import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.FieldKind;
import com.torvevia.reports.jdbinterface.common.ITable;
import com.torvevia.reports.jdbinterface.common.ResultSetReader;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A table or view of the database, as its metadata lists it; its fields are its columns.
 */
class JDBCTable implements ITable
{
    private final JDBCConnection connection;

    private final String catalog;

    private final String schema;

    private final TableInfo info;

    JDBCTable(JDBCConnection connection, String catalog, String schema, TableInfo info)
    {
        this.connection = connection;
        this.catalog = catalog;
        this.schema = schema;
        this.info = info;
    }

    public TableInfo getInfo()
    {
        return this.info;
    }

    /**
     * The columns in their order in the table, each with the value type of its SQL type; the
     * table's alias is theirs.
     */
    public Iterable GetFields() throws DBException
    {
        List<JDBCField> fields = new ArrayList<JDBCField>();
        try
        {
            DatabaseMetaData metaData = this.connection.getMetaData();
            // getColumns takes search patterns, in which '_' and '%' are wildcards, so schema and
            // table names go through escapePattern with the driver's own escape string; the "%"
            // column pattern matches all columns.
            String escape = metaData.getSearchStringEscape();
            try (ResultSet columns = metaData.getColumns(this.catalog, JDBCConnection.escapePattern(this.schema, escape),
                                                         JDBCConnection.escapePattern(this.info.m_Name, escape), "%"))
            {
                while (columns.next())
                {
                    FieldInfo field = new FieldInfo();
                    field.fieldKind = FieldKind.database;
                    field.m_Name = columns.getString("COLUMN_NAME");
                    field.m_Description = columns.getString("REMARKS");
                    field.m_TableAlias = this.info.m_Alias;
                    // The SQL type code from DATA_TYPE picks the value type, and the field size is
                    // then worked out from that value type and COLUMN_SIZE.
                    field.dataType = ResultSetReader.valueTypeOf(columns.getInt("DATA_TYPE"));
                    field.fieldSize = Integer.valueOf(ResultSetReader.fieldSizeOf(field.dataType, columns.getInt("COLUMN_SIZE")));
                    // getInt gives 0 for an SQL NULL, so a column with no DECIMAL_DIGITS gets
                    // precision 0.
                    field.m_Precision = Integer.valueOf(columns.getInt("DECIMAL_DIGITS"));
                    field.m_Attributes = Integer.valueOf(0);
                    fields.add(new JDBCField(field));
                }
            }
        }
        catch (SQLException e)
        {
            // Any metadata failure is rethrown as a DBException with the same message and cause,
            // and any fields gathered so far are dropped.
            throw new DBException(e.getMessage(), e);
        }
        return fields;
    }
}
