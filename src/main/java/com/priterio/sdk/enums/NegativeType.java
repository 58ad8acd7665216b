package com.priterio.sdk.enums;

public class NegativeType
{
    public static Object fromInt(int value) { return null; }
}
