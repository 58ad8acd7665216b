package com.sap.sl.datasource;

public interface Level
{
    BusinessLayerItem getHierarchy();
    String getIdentifier();
    int getOrdinal();
    boolean isAllLevel();
}
