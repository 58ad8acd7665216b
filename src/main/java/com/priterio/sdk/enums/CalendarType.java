package com.priterio.sdk.enums;

public class CalendarType
{
    public static Object fromInt(int value) { return null; }
}
