package com.dranetor.sdk.occa.report.definition;

public interface IGroupAreaFormat
{

    public void setVisibleGroupNumberPerPage(int value);
}
