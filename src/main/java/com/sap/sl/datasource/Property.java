package com.sap.sl.datasource;

public interface Property
{
    Object getKey_2();
    String getValue_2();
}
