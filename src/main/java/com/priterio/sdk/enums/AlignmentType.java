package com.priterio.sdk.enums;

public enum AlignmentType
{
    centred, defaultAligned, justified, left, right;
    public static AlignmentType fromInt(int value) { return values()[value]; }
    public int intValue() { return 0; }
}
