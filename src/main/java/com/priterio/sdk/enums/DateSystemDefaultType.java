package com.priterio.sdk.enums;

public class DateSystemDefaultType
{
    public static Object fromInt(int value) { return null; }
}
