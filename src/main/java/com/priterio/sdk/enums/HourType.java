package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a time field shows its hour. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class HourType
{
    private static final Map<Integer, HourType> instances = new HashMap<Integer, HourType>();

    private final int value;

    private HourType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized HourType fromInt(int value)
    {
        HourType instance = instances.get(value);
        if (instance == null)
        {
            instance = new HourType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
