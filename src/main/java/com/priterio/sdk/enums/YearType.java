package com.priterio.sdk.enums;

public enum YearType
{
    longYear;
    public static YearType fromInt(int value) { return values()[value]; }
}
