package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;

/**
 * Whether a report object shows: always, never (it is suppressed), or as its suppress formula
 * decides for each instance.
 */
public enum ObjectVisibility
{
    alwaysVisible,
    conditionallyVisible,
    neverVisible
    ;

    public static ObjectVisibility determineObjectVisibility(ReportObject reportObject)
    {
        ReportObjectProperties properties = reportObject.getObjectProperties();
        if (properties.getSuppressFormula() != null)
        {
            return conditionallyVisible;
        }
        return properties.isSuppress() ? neverVisible : alwaysVisible;
    }
}
