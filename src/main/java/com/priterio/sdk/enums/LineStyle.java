package com.priterio.sdk.enums;

public enum LineStyle
{
    dashLine, dotLine, doubleLine, noLine, singleLine;
    public Object intValue() { return null; }
    public static LineStyle fromInt(int value) { return values()[value]; }
}
