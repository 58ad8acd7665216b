package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a boolean field is written out. It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class BooleanOutputType
{
    private static final Map<Integer, BooleanOutputType> instances = new HashMap<Integer, BooleanOutputType>();

    private final int value;

    private BooleanOutputType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized BooleanOutputType fromInt(int value)
    {
        BooleanOutputType instance = instances.get(value);
        if (instance == null)
        {
            instance = new BooleanOutputType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
