package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a time field shows AM and PM. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class AMPMType
{
    private static final Map<Integer, AMPMType> instances = new HashMap<Integer, AMPMType>();

    private final int value;

    private AMPMType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized AMPMType fromInt(int value)
    {
        AMPMType instance = instances.get(value);
        if (instance == null)
        {
            instance = new AMPMType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
