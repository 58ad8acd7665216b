package com.dranetor.reports.dsl.fields;

import com.sap.sl.datasource.NamedSet;
import com.torvevia.reports.datainterface.fields.DBObjectType;

/**
 * A named set of a DSL hierarchy field: a set of the hierarchy's members that the universe names.
 * It is queried as its hierarchy is, so its kind is a hierarchy's.
 */
public class DSLNamedSetField extends DSLField
{
    private final DSLHierarchyField hierarchyField;

    public DSLNamedSetField(DSLHierarchyField hierarchyField, NamedSet namedSet)
    {
        super(hierarchyField, namedSet);
        this.hierarchyField = hierarchyField;
    }

    public DSLHierarchyField getHierarchyField()
    {
        return hierarchyField;
    }

    public DBObjectType getDBFieldKind()
    {
        return DBObjectType.Hierarchy;
    }
}
