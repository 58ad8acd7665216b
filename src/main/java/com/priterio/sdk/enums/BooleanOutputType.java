package com.priterio.sdk.enums;

public class BooleanOutputType
{
    public static Object fromInt(int value) { return null; }
}
