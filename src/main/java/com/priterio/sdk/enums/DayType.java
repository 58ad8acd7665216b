package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a date field shows its day. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class DayType
{
    private static final Map<Integer, DayType> instances = new HashMap<Integer, DayType>();

    private final int value;

    private DayType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized DayType fromInt(int value)
    {
        DayType instance = instances.get(value);
        if (instance == null)
        {
            instance = new DayType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
