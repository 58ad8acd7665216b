package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import java.util.Locale;

public class FieldPropertiesFactory
{
    public static FieldProperties2 adjustForType(Object object, Object object2, FieldProperties2 fieldProperties2)
    {
        return null;
    }

    public static Object create(Locale locale, ValueType valueType, FieldProperties2 fieldProperties2)
    {
        return null;
    }

    public static void createDefault(Locale locale, ValueType valueType, FieldProperties2 fieldProperties2)
    {
    }
}
