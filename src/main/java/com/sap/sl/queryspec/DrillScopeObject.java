package com.sap.sl.queryspec;

public interface DrillScopeObject
{
    Object getIdentifier();
}
