package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportObject;

/**
 * The object visibility of the report engine.
 */
public enum ObjectVisibility
{
    alwaysVisible,
    conditionallyVisible,
    neverVisible
    ;

    public static ObjectVisibility determineObjectVisibility(ReportObject reportObject)
    {
        return null;
    }
}
