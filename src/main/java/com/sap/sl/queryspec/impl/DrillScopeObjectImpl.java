/*
 * Holds one drill scope object's identifier as a string attribute of its model class; an
 * identifier never set reads as null.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.DrillScopeObject;

/**
 * An object that a query's drill scope adds.
 */
public class DrillScopeObjectImpl extends QueryspecObject implements DrillScopeObject
{
    public DrillScopeObjectImpl()
    {
        super(QueryspecModel.DRILL_SCOPE_OBJECT);
    }

    public String getIdentifier()
    {
        return (String) get("identifier");
    }

    public void setIdentifier(String identifier)
    {
        set("identifier", identifier);
    }
}
