package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import java.util.Locale;

public class FieldPropertiesFactory
{
    public static FieldProperties2 adjustForType(Object object, Object object2, FieldProperties2 fieldProperties2)
    {
        return null;
    }

    /**
     * The field properties of a custom function's field for the locale and value type. No
     * locale keeps formats of its own here, so the given properties stand for every locale.
     */
    public static FieldProperties2 create(Locale locale, ValueType valueType, FieldProperties2 fieldProperties2)
    {
        return fieldProperties2;
    }

    /**
     * The field properties of any other field for the locale and value type, as create.
     */
    public static FieldProperties2 createDefault(Locale locale, ValueType valueType, FieldProperties2 fieldProperties2)
    {
        return create(locale, valueType, fieldProperties2);
    }
}
