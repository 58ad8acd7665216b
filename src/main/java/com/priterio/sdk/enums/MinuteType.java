package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a time field shows its minute. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class MinuteType
{
    private static final Map<Integer, MinuteType> instances = new HashMap<Integer, MinuteType>();

    private final int value;

    private MinuteType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized MinuteType fromInt(int value)
    {
        MinuteType instance = instances.get(value);
        if (instance == null)
        {
            instance = new MinuteType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
