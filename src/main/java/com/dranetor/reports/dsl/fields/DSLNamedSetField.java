package com.dranetor.reports.dsl.fields;

import com.sap.sl.datasource.NamedSet;

/**
 * The dslnamed set field of the report engine.
 */
public class DSLNamedSetField extends DSLField
{
    public DSLNamedSetField()
    {
    }

    public DSLHierarchyField getHierarchyField()
    {
        return null;
    }

    public String getUniqueID()
    {
        return null;
    }

    public String getResultObjectUuid()
    {
        return null;
    }

    public DSLNamedSetField(DSLHierarchyField dSLHierarchyField, NamedSet namedSet)
    {
    }
}
