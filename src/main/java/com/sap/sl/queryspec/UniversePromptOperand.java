package com.sap.sl.queryspec;

public interface UniversePromptOperand
{
    String getPromptIdentifier();
}
