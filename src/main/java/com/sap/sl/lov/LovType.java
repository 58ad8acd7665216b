package com.sap.sl.lov;

public enum LovType
{
    CUBE, DATA_SOURCE, LOV_DRILL, LOV_OBJECT;
}
