package com.priterio.sdk.enums;

public class DayOfWeekType
{
    public static Object fromInt(int value) { return null; }
}
