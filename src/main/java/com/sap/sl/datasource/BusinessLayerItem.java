package com.sap.sl.datasource;

public interface BusinessLayerItem
{
    Object getCustomProperties();
    String getDescription();
    String getIdentifier();
    String getName();
    String getPath();
}
