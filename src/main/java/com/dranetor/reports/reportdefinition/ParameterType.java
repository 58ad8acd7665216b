/*
 * Parameter kinds coded as their ordinals, 0 to 3; fromInt throws on any other code.
 */
package com.dranetor.reports.reportdefinition;

public enum ParameterType
{
    dbConnectionParam,
    dbTableParam,
    queryParam_obsolete,
    reportParam;
    static ParameterType fromInt(int paraType)
    {
        return values()[paraType];
    }

    public int value()
    {
        return ordinal();
    }
}
