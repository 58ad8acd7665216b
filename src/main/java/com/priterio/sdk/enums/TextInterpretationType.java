package com.priterio.sdk.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * A field format option: how a string field's text is interpreted (plain, RTF, HTML). It holds the code that report files store; fromInt hands out
 * one shared instance a code, so instances compare with ==.
 */
public final class TextInterpretationType
{
    private static final Map<Integer, TextInterpretationType> instances = new HashMap<Integer, TextInterpretationType>();

    private final int value;

    private TextInterpretationType(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public static synchronized TextInterpretationType fromInt(int value)
    {
        TextInterpretationType instance = instances.get(value);
        if (instance == null)
        {
            instance = new TextInterpretationType(value);
            instances.put(value, instance);
        }
        return instance;
    }
}
