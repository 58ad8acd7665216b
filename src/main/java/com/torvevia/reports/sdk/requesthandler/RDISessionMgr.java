package com.torvevia.reports.sdk.requesthandler;

public class RDISessionMgr
{
    public void dispose() { }
    public boolean isCacheValid() { return false; }
}
