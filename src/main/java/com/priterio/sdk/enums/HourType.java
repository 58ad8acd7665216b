package com.priterio.sdk.enums;

public class HourType
{
    public static Object fromInt(int value) { return null; }
}
