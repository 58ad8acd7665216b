package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: the calendar a date field uses. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class CalendarType
{
    private static final Map<Integer, CalendarType> instances = new HashMap<Integer, CalendarType>();

    private final int value;

    private CalendarType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized CalendarType fromInt(int value)
    {
        CalendarType instance = instances.get(value);
        if (instance == null)
        {
            instance = new CalendarType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
