package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: where a date field puts its day of week. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class DayOfWeekPosition
{
    private static final Map<Integer, DayOfWeekPosition> instances = new HashMap<Integer, DayOfWeekPosition>();

    private final int value;

    private DayOfWeekPosition(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized DayOfWeekPosition fromInt(int value)
    {
        DayOfWeekPosition instance = instances.get(value);
        if (instance == null)
        {
            instance = new DayOfWeekPosition(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
