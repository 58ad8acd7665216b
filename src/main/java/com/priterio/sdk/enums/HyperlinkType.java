package com.priterio.sdk.enums;

public enum HyperlinkType
{
    undefined;
    public Object intValue() { return null; }
    public static HyperlinkType fromInt(int value) { return values()[value]; }
}
