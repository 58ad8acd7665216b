package com.priterio.sdk.enums;

public enum LineSpacingType
{
    multiple;
    public static LineSpacingType fromInt(int value) { return values()[value]; }
}
