package com.priterio.sdk.enums;

public enum UnspecifiedValuesType
{
    _mergeValues, _separateValues;
    public static UnspecifiedValuesType fromInt(int value) { return values()[value]; }
}
