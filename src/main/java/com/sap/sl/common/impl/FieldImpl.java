package com.sap.sl.common.impl;

import com.sap.sl.common.Field;
import com.sap.sl.common.FieldType;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A typed value: the last value set gives the field its type. A date-time is a date that keeps
 * its time of day in the text form.
 */
public class FieldImpl implements Field
{
    private FieldType type;
    private Object value;
    private boolean dateTime;

    public FieldType getType()
    {
        return type;
    }

    public Object getObject()
    {
        return value;
    }

    /**
     * The value as text: the string itself, the number, or the date as yyyy-MM-dd (with
     * HH:mm:ss for a date-time). Null when no value is set.
     */
    public String getValue()
    {
        if (value == null)
        {
            return null;
        }
        if (type == FieldType.DATE)
        {
            return new SimpleDateFormat(dateTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format((Date) value);
        }
        return value.toString();
    }

    public String getValue_2()
    {
        return getValue();
    }

    public String getString()
    {
        return type == FieldType.STRING ? (String) value : getValue();
    }

    /**
     * The number, or null when the field holds no number.
     */
    public Double getDouble()
    {
        return type == FieldType.DOUBLE ? (Double) value : null;
    }

    public Date getDate()
    {
        return type == FieldType.DATE ? (Date) value : null;
    }

    public Date getDateTime()
    {
        return getDate();
    }

    public void setString(String value)
    {
        set(FieldType.STRING, value, false);
    }

    public void setDouble(Double value)
    {
        set(FieldType.DOUBLE, value, false);
    }

    public void setDate(Date value)
    {
        set(FieldType.DATE, value, false);
    }

    public void setDateTime(Date value)
    {
        set(FieldType.DATE, value, true);
    }

    private void set(FieldType type, Object value, boolean dateTime)
    {
        this.type = type;
        this.value = value;
        this.dateTime = dateTime;
    }
}
