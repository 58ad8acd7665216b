package com.dranetor.sdk.occa.report.data;

public interface IDatabase
{

    public Tables getTables();
}
