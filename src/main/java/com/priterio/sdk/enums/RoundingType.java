package com.priterio.sdk.enums;

public class RoundingType
{
    public static RoundingType fromInt(int value) { return null; }
}
