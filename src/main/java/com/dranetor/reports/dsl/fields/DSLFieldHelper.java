package com.dranetor.reports.dsl.fields;

import com.torvevia.reports.datamodel.DFGroupingContextInfo;

/**
 * The dslfield helper of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DSLFieldHelper
{
    public static String validateFieldForGrouping(DSLAttributeField dSLAttributeField, DFGroupingContextInfo dFGroupingContextInfo)
    {
        return null;
    }
}
