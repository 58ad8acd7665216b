package com.priterio.sdk.enums;

public class DayOfWeekEnclosure
{
    public static Object fromInt(int value) { return null; }
}
