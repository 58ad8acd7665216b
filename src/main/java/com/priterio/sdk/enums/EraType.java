package com.priterio.sdk.enums;

public class EraType
{
    public static Object fromInt(int value) { return null; }
}
