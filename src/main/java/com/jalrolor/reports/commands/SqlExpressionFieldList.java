package com.jalrolor.reports.commands;

public class SqlExpressionFieldList
{
    public int getCount()
    {
        return 0;
    }

    public SqlExpressionField get(int value)
    {
        return null;
    }

    private boolean verified;

    public boolean getUsedCount()
    {
        return false;
    }

    public void setVerified(boolean verified)
    {
        this.verified = verified;
    }
}
