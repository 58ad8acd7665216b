package com.priterio.sdk.enums;

public enum MemberDisplayType
{
    key;
    public static MemberDisplayType fromInt(int value) { return values()[value]; }
}
