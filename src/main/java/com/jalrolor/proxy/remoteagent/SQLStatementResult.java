package com.jalrolor.proxy.remoteagent;

public class SQLStatementResult
{
    public String getSpecialStatement()
    {
        return null;
    }

    public String getStatement()
    {
        return null;
    }
}
