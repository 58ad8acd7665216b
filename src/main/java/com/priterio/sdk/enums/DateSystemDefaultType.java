package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: which system date format a date field follows. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class DateSystemDefaultType
{
    private static final Map<Integer, DateSystemDefaultType> instances = new HashMap<Integer, DateSystemDefaultType>();

    private final int value;

    private DateSystemDefaultType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized DateSystemDefaultType fromInt(int value)
    {
        DateSystemDefaultType instance = instances.get(value);
        if (instance == null)
        {
            instance = new DateSystemDefaultType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
