package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: the order of year, month and day in a date field. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class DateOrder
{
    private static final Map<Integer, DateOrder> instances = new HashMap<Integer, DateOrder>();

    private final int value;

    private DateOrder(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized DateOrder fromInt(int value)
    {
        DateOrder instance = instances.get(value);
        if (instance == null)
        {
            instance = new DateOrder(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
