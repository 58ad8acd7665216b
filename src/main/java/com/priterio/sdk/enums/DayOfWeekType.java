package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a date field shows its day of week. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class DayOfWeekType
{
    private static final Map<Integer, DayOfWeekType> instances = new HashMap<Integer, DayOfWeekType>();

    private final int value;

    private DayOfWeekType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized DayOfWeekType fromInt(int value)
    {
        DayOfWeekType instance = instances.get(value);
        if (instance == null)
        {
            instance = new DayOfWeekType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
