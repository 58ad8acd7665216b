package com.jalrolor.proxy.remoteagent;

public class RefreshDataRequest
{
    private int maxNumOfRecords;

    public void setMaxNumOfRecords(int maxNumOfRecords)
    {
        this.maxNumOfRecords = maxNumOfRecords;
    }
}
