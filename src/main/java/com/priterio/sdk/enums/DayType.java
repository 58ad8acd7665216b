package com.priterio.sdk.enums;

public class DayType
{
    public static Object fromInt(int value) { return null; }
}
