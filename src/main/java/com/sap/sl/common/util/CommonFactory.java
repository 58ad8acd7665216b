package com.sap.sl.common.util;

import com.sap.sl.common.Field;
import java.util.Date;

/**
 * Creates fields that hold a given value.
 */
public class CommonFactory
{
    /**
     * A field for a string, number or date; any other value is kept as its text.
     */
    public static Field createField(Object value)
    {
        if (value instanceof Date)
        {
            return createField((Date) value);
        }
        if (value instanceof Number)
        {
            return createField(((Number) value).doubleValue());
        }
        return createField(value == null ? null : value.toString());
    }

    public static Field createField(Date date)
    {
        Field field = com.sap.sl.common.CommonFactory.eINSTANCE.createField();
        field.setDate(date);
        return field;
    }

    public static Field createField(double value)
    {
        Field field = com.sap.sl.common.CommonFactory.eINSTANCE.createField();
        field.setDouble(value);
        return field;
    }

    public static Field createField(String value)
    {
        Field field = com.sap.sl.common.CommonFactory.eINSTANCE.createField();
        field.setString(value);
        return field;
    }
}
