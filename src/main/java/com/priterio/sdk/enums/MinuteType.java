package com.priterio.sdk.enums;

public class MinuteType
{
    public static Object fromInt(int value) { return null; }
}
