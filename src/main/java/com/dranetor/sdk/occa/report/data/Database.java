package com.dranetor.sdk.occa.report.data;

public class Database implements IDatabase
{

    private Tables m_tables;

    public Tables getTables()
    {
        return m_tables;
    }
}
