package com.priterio.sdk.enums;

public class TextInterpretationType
{
    public static Object fromInt(int value) { return null; }
}
