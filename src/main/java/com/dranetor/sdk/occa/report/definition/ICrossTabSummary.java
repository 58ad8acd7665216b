package com.dranetor.sdk.occa.report.definition;

public interface ICrossTabSummary
{

    public Object clone(boolean arg0);
}
