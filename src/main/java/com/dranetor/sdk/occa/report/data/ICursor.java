package com.dranetor.sdk.occa.report.data;

public interface ICursor
{

    public void addNew();
}
