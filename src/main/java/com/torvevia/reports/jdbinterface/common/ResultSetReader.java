package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads the fields and values of a JDBC result set for a driver.
 * The field descriptions come from the result set's metadata. A field binds to its column, and
 * its values are read as the value type of the column's SQL type; SQL NULL reads as null.
 */
public class ResultSetReader
{
    /**
     * One field a column, with the value type of its SQL type, its size and its precision.
     */
    public static List<FieldInfo> GetFieldsFromResultSetMetaData(ResultSetMetaData resultSetMetaData, Object serverDriverType) throws SQLException
    {
        List<FieldInfo> fields = new ArrayList<FieldInfo>();
        for (int column = 1; column <= resultSetMetaData.getColumnCount(); column++)
        {
            FieldInfo field = new FieldInfo();
            field.m_Name = resultSetMetaData.getColumnLabel(column);
            field.fieldKind = FieldKind.database;
            field.dataType = valueTypeOf(resultSetMetaData.getColumnType(column));
            field.fieldSize = Integer.valueOf(fieldSizeOf(field.dataType, resultSetMetaData.getColumnDisplaySize(column)));
            field.m_Precision = Integer.valueOf(resultSetMetaData.getPrecision(column));
            field.m_Attributes = Integer.valueOf(0);
            fields.add(field);
        }
        return fields;
    }

    /**
     * The size in bytes of a field of the value type over a column of the size given, which for
     * strings and memos counts characters: two bytes a character and two for the ending zero, and
     * 131070 (65534 characters) for a column of no length or a longer one; a number, a date or
     * another value of a size of its own takes that size in a record, whatever the column's.
     */
    public static int fieldSizeOf(ValueType valueType, int columnSize)
    {
        if (valueType != ValueType.string && valueType != ValueType.memo)
        {
            return Utils.convertFromDFFieldSize(valueType, columnSize);
        }
        return columnSize <= 0 || columnSize > 65534 ? 131070 : (columnSize + 1) * 2;
    }

    /** The value type that a column of the java.sql.Types type reads as. */
    public static ValueType valueTypeOf(int sqlType)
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

    /**
     * The handle of the bound field's column, which readColumnValue reads; a field index past the
     * result set's columns is an error.
     */
    public static Object bindToField(Object serverDriverType, CrystalResultSet crystalResultSet, FieldBindingInfo fieldBindingInfo) throws DBException
    {
        try
        {
            ResultSetMetaData metaData = crystalResultSet.getMetaData();
            int column = fieldBindingInfo.fieldIndex + 1;
            if (column < 1 || column > metaData.getColumnCount())
            {
                throw new DBException("No column for field index " + fieldBindingInfo.fieldIndex);
            }
            return new ColumnHandle(column, valueTypeOf(metaData.getColumnType(column)));
        }
        catch (SQLException e)
        {
            throw new DBException(e.getMessage(), e);
        }
    }

    /**
     * The value of the bound column in the current row, or null for SQL NULL.
     */
    public static CrystalValue readColumnValue(Object serverDriverType, CrystalResultSet crystalResultSet, Object columnHandle) throws DBException
    {
        ColumnHandle handle = (ColumnHandle) columnHandle;
        int column = handle.column;
        try
        {
            switch (handle.valueType)
            {
            case bool:
            {
                boolean value = crystalResultSet.getBoolean(column);
                return crystalResultSet.wasNull() ? null : BooleanValue.fromBoolean(value);
            }
            case number:
            {
                BigDecimal value = crystalResultSet.getBigDecimal(column);
                return value == null ? null : NumberValue.fromDouble(value.doubleValue());
            }
            case date:
            {
                java.util.Date value = crystalResultSet.getDate(column);
                return value == null ? null : DateValue.fromCalendar(calendarOf(value));
            }
            case time:
            {
                java.util.Date value = crystalResultSet.getTime(column);
                return value == null ? null : TimeValue.fromCalendar(calendarOf(value));
            }
            case dateTime:
            {
                java.util.Date value = crystalResultSet.getTimestamp(column);
                return value == null ? null : DateTimeValue.fromCalendar(calendarOf(value));
            }
            case blob:
            {
                byte[] value = crystalResultSet.getBytes(column);
                return value == null ? null : BinaryValue.fromByteArray(value);
            }
            default:
            {
                String value = crystalResultSet.getString(column);
                return value == null ? null : StringValue.fromString(value);
            }
            }
        }
        catch (SQLException e)
        {
            throw new DBException(e.getMessage(), e);
        }
    }

    private static Calendar calendarOf(java.util.Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** A bound column: its number and the value type it reads as. */
    private static final class ColumnHandle
    {
        final int column;
        final ValueType valueType;

        ColumnHandle(int column, ValueType valueType)
        {
            this.column = column;
            this.valueType = valueType;
        }
    }
}
