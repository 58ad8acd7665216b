package com.priterio.sdk.enums;

public class CurrencyPosition
{
    public static Object fromInt(int value) { return null; }
}
