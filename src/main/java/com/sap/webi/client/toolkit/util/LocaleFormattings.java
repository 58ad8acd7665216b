package com.sap.webi.client.toolkit.util;

import com.sap.sl.common.Field;
import com.sap.sl.datasource.DataType;
import com.sap.sl.parameter.AnswerValue;
import com.sap.webi.client.toolkit.resource.LocaleEx;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Shows the key and the caption of answer values in the toolkit's locale: dates by the data
 * type's date or date-time style, numbers by the locale's number format, text as it is. A value
 * without that field shows as an empty string.
 */
public class LocaleFormattings
{
    public String getCaptionString(AnswerValue value, DataType dataType)
    {
        return format(value.getCaptionField(), dataType);
    }

    public String getKeyString(AnswerValue value)
    {
        return format(value.getKeyField(), null);
    }

    private String format(Field field, DataType dataType)
    {
        if (field == null || field.getObject() == null)
        {
            return "";
        }
        Object object = field.getObject();
        if (object instanceof Date)
        {
            DateFormat format = dataType == DataType.DATE_TIME
                    ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, LocaleEx.getDefault())
                    : DateFormat.getDateInstance(DateFormat.SHORT, LocaleEx.getDefault());
            return format.format((Date) object);
        }
        if (object instanceof Number)
        {
            return NumberFormat.getInstance(LocaleEx.getDefault()).format(object);
        }
        return object.toString();
    }
}
