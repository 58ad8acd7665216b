package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a time field shows its second. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class SecondType
{
    private static final Map<Integer, SecondType> instances = new HashMap<Integer, SecondType>();

    private final int value;

    private SecondType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized SecondType fromInt(int value)
    {
        SecondType instance = instances.get(value);
        if (instance == null)
        {
            instance = new SecondType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
