package com.priterio.sdk.enums;

public class CurrencySymbolType
{
    public static Object fromInt(int value) { return null; }
}
