package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: the brackets around a date field's day of week. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class DayOfWeekEnclosure
{
    private static final Map<Integer, DayOfWeekEnclosure> instances = new HashMap<Integer, DayOfWeekEnclosure>();

    private final int value;

    private DayOfWeekEnclosure(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized DayOfWeekEnclosure fromInt(int value)
    {
        DayOfWeekEnclosure instance = instances.get(value);
        if (instance == null)
        {
            instance = new DayOfWeekEnclosure(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
