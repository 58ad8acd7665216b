package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a date field shows its era. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class EraType
{
    private static final Map<Integer, EraType> instances = new HashMap<Integer, EraType>();

    private final int value;

    private EraType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized EraType fromInt(int value)
    {
        EraType instance = instances.get(value);
        if (instance == null)
        {
            instance = new EraType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
