package com.sap.sl.common;

import java.io.IOException;
import java.util.Date;

/**
 * A typed value of the semantic layer: a string, a number or a date.
 */
public interface Field
{
    FieldType getType();

    Object getObject();

    String getValue();

    String getValue_2();

    String getString();

    Double getDouble();

    Date getDate();

    Date getDateTime();

    void setString(String value);

    void setDouble(Double value);

    void setDate(Date value);

    void setDateTime(Date value);
}
