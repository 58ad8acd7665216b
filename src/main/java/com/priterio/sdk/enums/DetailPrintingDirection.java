package com.priterio.sdk.enums;

public class DetailPrintingDirection
{
    public static DetailPrintingDirection fromInt(int value) { return null; }
}
