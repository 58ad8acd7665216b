package com.sap.sl.queryspec;

public interface QueryPromptOperand
{
    String getLovIdentifier();
}
