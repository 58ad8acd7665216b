package com.priterio.sdk.enums;

public enum HyperlinkType
{
    undefined;
    public int intValue() { return 0; }
    public static HyperlinkType fromInt(int value) { return values()[value]; }
}
