package com.priterio.sdk.enums;

public enum LineStyle
{
    dashLine, dotLine, doubleLine, noLine, singleLine;
    public int intValue() { return 0; }
    public static LineStyle fromInt(int value) { return values()[value]; }
}
