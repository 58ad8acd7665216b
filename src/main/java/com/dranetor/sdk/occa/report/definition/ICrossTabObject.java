package com.dranetor.sdk.occa.report.definition;

public interface ICrossTabObject
{

    public ICrossTabDefinition getCrossTabDefinition();

    public Object getName();
}
