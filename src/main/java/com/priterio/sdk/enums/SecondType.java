package com.priterio.sdk.enums;

public class SecondType
{
    public static Object fromInt(int value) { return null; }
}
