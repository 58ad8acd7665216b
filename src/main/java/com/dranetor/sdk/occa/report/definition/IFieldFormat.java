package com.dranetor.sdk.occa.report.definition;

public interface IFieldFormat
{

    public Object clone(boolean arg0);

    public void copyTo(IFieldFormat arg0, boolean arg1);
}
