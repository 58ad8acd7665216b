package com.priterio.sdk.enums;

public class DateOrder
{
    public static Object fromInt(int value) { return null; }
}
