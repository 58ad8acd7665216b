package com.priterio.sdk.enums;

public enum ReadingOrderType
{
    leftToRightOrder;
    public static ReadingOrderType fromInt(int value) { return values()[value]; }
}
