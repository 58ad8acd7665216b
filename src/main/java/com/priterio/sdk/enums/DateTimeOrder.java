package com.priterio.sdk.enums;

public class DateTimeOrder
{
    public static Object fromInt(int value) { return null; }
}
