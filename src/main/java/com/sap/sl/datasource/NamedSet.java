package com.sap.sl.datasource;

public interface NamedSet
{
    BusinessLayerItem getHierarchy();
    String getIdentifier();
}
