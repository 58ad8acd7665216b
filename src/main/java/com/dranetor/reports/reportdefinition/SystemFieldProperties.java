package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.ValueType;
import java.util.Locale;

public class SystemFieldProperties
{
    public static FieldProperties getInstance(Locale locale, ValueType valueType, FieldProperties fieldProperties)
    {
        // TODO: behaviour
        return null;
    }

    public static FieldProperties getInstanceWithAllValueType(Locale locale, ValueType valueType, FieldProperties fieldProperties)
    {
        // TODO: behaviour
        return null;
    }
}
