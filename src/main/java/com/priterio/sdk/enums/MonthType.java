package com.priterio.sdk.enums;

public class MonthType
{
    public static Object fromInt(int value) { return null; }
}
