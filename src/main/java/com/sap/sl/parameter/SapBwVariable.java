package com.sap.sl.parameter;

public interface SapBwVariable
{
    SapBwVariableObjectType getSapBwVariableObjectType();
}
