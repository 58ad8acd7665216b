package com.priterio.sdk.enums;

public class DayOfWeekPosition
{
    public static Object fromInt(int value) { return null; }
}
