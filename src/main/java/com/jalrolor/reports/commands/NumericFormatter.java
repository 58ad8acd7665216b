/*
 * Wraps a numeric value formatted under field properties. format passes its arguments straight to
 * create, with the Locale going into the untyped fourth parameter. getString returns
 * getFormattedString, so the two give the same text.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.ValueType;
import java.util.Locale;

public class NumericFormatter
{
    public String getFormattedString()
    {
        return null;
    }

    public static NumericFormatter create(NumericValue numericValue, ValueType valueType, FieldProperties2 fieldProperties2, Object object, boolean flag)
    {
        return null;
    }

    public String getString()
    {
        return getFormattedString();
    }

    public static NumericFormatter format(NumberValue numberValue, ValueType valueType, FieldProperties2 fieldProperties2, Locale locale, boolean flag)
    {
        return create(numberValue, valueType, fieldProperties2, locale, flag);
    }
}
