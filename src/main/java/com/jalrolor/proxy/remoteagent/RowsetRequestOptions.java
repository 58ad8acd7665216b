package com.jalrolor.proxy.remoteagent;

public enum RowsetRequestOptions
{
    fetchOneBatch;

    public int value()
    {
        return 0;
    }
}
