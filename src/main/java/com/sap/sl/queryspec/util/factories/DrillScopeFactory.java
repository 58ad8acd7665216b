package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.DrillScopeObject;

public class DrillScopeFactory
{
    public static DrillScopeObject createDrillScopeObject(String name) { return null; }
}
