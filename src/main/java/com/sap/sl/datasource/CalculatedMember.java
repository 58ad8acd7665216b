package com.sap.sl.datasource;

public interface CalculatedMember
{
    String getDescription();
    Object getIdentifier();
    String getName();
    String getPath();
}
