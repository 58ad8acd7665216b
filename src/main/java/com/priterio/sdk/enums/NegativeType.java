package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a number field shows negative values. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class NegativeType
{
    private static final Map<Integer, NegativeType> instances = new HashMap<Integer, NegativeType>();

    private final int value;

    private NegativeType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized NegativeType fromInt(int value)
    {
        NegativeType instance = instances.get(value);
        if (instance == null)
        {
            instance = new NegativeType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
