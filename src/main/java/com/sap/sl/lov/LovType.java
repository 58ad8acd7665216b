package com.sap.sl.lov;

/**
 * Where a list of values comes from.
 */
public enum LovType
{
    DATASOURCE, DATA_PROVIDER, DRILL_OBJECT, LOV_OBJECT;
}
