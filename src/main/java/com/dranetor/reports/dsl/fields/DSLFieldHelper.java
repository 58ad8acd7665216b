package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datamodel.DFGroupingContextInfo;

/**
 * The dslfield helper of the report engine.
 */
public class DSLFieldHelper
{
    public static String validateFieldForGrouping(DSLAttributeField dSLAttributeField, DFGroupingContextInfo dFGroupingContextInfo)
    {
        return null;
    }
}
