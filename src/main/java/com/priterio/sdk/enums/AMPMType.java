package com.priterio.sdk.enums;

public class AMPMType
{
    public static Object fromInt(int value) { return null; }
}
