package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: the order of date and time in a date-time field. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class DateTimeOrder
{
    private static final Map<Integer, DateTimeOrder> instances = new HashMap<Integer, DateTimeOrder>();

    private final int value;

    private DateTimeOrder(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized DateTimeOrder fromInt(int value)
    {
        DateTimeOrder instance = instances.get(value);
        if (instance == null)
        {
            instance = new DateTimeOrder(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
