package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: where a number field puts its currency symbol. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class CurrencyPosition
{
    private static final Map<Integer, CurrencyPosition> instances = new HashMap<Integer, CurrencyPosition>();

    private final int value;

    private CurrencyPosition(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized CurrencyPosition fromInt(int value)
    {
        CurrencyPosition instance = instances.get(value);
        if (instance == null)
        {
            instance = new CurrencyPosition(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
