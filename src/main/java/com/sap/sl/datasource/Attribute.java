package com.sap.sl.datasource;

public interface Attribute
{
    BusinessLayerItem getParent();
}
