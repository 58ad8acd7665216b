package com.sap.sl.datasource;

public interface BusinessObject
{
    DataType getDataType();
    String getDescription();
    String getIdentifier();
    String getName();
    String getPath();
}
