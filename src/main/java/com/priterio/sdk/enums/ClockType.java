package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: the clock (12 or 24 hours) a time field uses. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class ClockType
{
    private static final Map<Integer, ClockType> instances = new HashMap<Integer, ClockType>();

    private final int value;

    private ClockType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized ClockType fromInt(int value)
    {
        ClockType instance = instances.get(value);
        if (instance == null)
        {
            instance = new ClockType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
