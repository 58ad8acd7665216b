package com.sap.sl.queryspec;

public interface ObjectOperand
{
    String getObjectIdentifier();
}
