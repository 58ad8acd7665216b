package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.DrillScopeObject;
import com.sap.sl.queryspec.impl.DrillScopeObjectImpl;

/**
 * Creates the objects of the drill scope of queries.
 */
public class DrillScopeFactory
{
    public static DrillScopeObject createDrillScopeObject(String identifier)
    {
        DrillScopeObjectImpl object = new DrillScopeObjectImpl();
        object.setIdentifier(identifier);
        return object;
    }
}
