package com.dranetor.reports.dsl.fields;

import com.sap.sl.datasource.NamedSet;

/**
 * The dslnamed set field of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
        super(dSLHierarchyField, namedSet);
    }
}
