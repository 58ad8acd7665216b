package com.priterio.sdk.enums;

public class ClockType
{
    public static Object fromInt(int value) { return null; }
}
