package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a date field shows its month. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class MonthType
{
    private static final Map<Integer, MonthType> instances = new HashMap<Integer, MonthType>();

    private final int value;

    private MonthType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized MonthType fromInt(int value)
    {
        MonthType instance = instances.get(value);
        if (instance == null)
        {
            instance = new MonthType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
