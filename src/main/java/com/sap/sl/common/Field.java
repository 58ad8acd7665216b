package com.sap.sl.common;

import java.util.Date;

public interface Field
{
    Date getDate();
    Date getDateTime();
    double getDouble();
    Double getObject();
    String getString();
    FieldType getType();
    String getValue();
    String getValue_2();
    void setDate(Date date);
    void setDateTime(Date dateTime);
    void setDouble(Double double);
    void setString(String string);
}
