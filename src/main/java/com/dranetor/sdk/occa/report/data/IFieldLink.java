package com.dranetor.sdk.occa.report.data;

public interface IFieldLink
{

    public Object getFromField();

    public Object getToField();

    public boolean hasContent(IFieldLink arg0);
}
