package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: the rounding a number field applies. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class RoundingType
{
    private static final Map<Integer, RoundingType> instances = new HashMap<Integer, RoundingType>();

    private final int value;

    private RoundingType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized RoundingType fromInt(int value)
    {
        RoundingType instance = instances.get(value);
        if (instance == null)
        {
            instance = new RoundingType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
