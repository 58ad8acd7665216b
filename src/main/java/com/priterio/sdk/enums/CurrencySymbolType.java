package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: whether and how a number field shows a currency symbol. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class CurrencySymbolType
{
    private static final Map<Integer, CurrencySymbolType> instances = new HashMap<Integer, CurrencySymbolType>();

    private final int value;

    private CurrencySymbolType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized CurrencySymbolType fromInt(int value)
    {
        CurrencySymbolType instance = instances.get(value);
        if (instance == null)
        {
            instance = new CurrencySymbolType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
