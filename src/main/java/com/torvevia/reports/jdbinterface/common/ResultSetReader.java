package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the fields and values of a JDBC result set for a driver.
 * The field descriptions come from the result set's metadata. Binding and reading column values
 * are a plain stand-in: they belong to the server driver, which is not here, so a field binds to
 * its binding info and reads no value.
 */
public class ResultSetReader
{
    /**
     * One field a column, with the value type of its SQL type, its size and its precision.
     */
    public static List<FieldInfo> GetFieldsFromResultSetMetaData(ResultSetMetaData resultSetMetaData, Object object) throws SQLException
    {
        List<FieldInfo> fields = new ArrayList<FieldInfo>();
        for (int column = 1; column <= resultSetMetaData.getColumnCount(); column++)
        {
            FieldInfo field = new FieldInfo();
            field.fieldKind = FieldKind.database;
            field.dataType = valueTypeOf(resultSetMetaData.getColumnType(column));
            field.fieldSize = Integer.valueOf(resultSetMetaData.getColumnDisplaySize(column));
            field.m_Precision = Integer.valueOf(resultSetMetaData.getPrecision(column));
            field.m_Attributes = Integer.valueOf(0);
            fields.add(field);
        }
        return fields;
    }

    static ValueType valueTypeOf(int sqlType)
    {
        switch (sqlType)
        {
        case Types.BIT:
        case Types.BOOLEAN:
            return ValueType.bool;
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
        case Types.BIGINT:
        case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
        case Types.NUMERIC:
        case Types.DECIMAL:
            return ValueType.number;
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.NCHAR:
        case Types.NVARCHAR:
            return ValueType.string;
        case Types.LONGVARCHAR:
        case Types.LONGNVARCHAR:
        case Types.CLOB:
        case Types.NCLOB:
            return ValueType.memo;
        case Types.DATE:
            return ValueType.date;
        case Types.TIME:
            return ValueType.time;
        case Types.TIMESTAMP:
            return ValueType.dateTime;
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
        case Types.BLOB:
            return ValueType.blob;
        default:
            return ValueType.unknown;
        }
    }

    public static Object bindToField(Object object, CrystalResultSet crystalResultSet, FieldBindingInfo fieldBindingInfo) throws DBException
    {
        return fieldBindingInfo;
    }

    public static CrystalValue readColumnValue(Object object, CrystalResultSet crystalResultSet, Object object2) throws DBException
    {
        return null;
    }
}
