package com.dranetor.sdk.occa.security.internal;

public interface ISecuritySession2
{

    public ILogonTokenMgr2 getLogonTokenMgr2();

    public boolean isNewSession();

    /**
     * What a logoff ends: the whole session, or only the component that asks.
     */
    public enum LogoffType
    {
        SESSION, COMPONENT
    }

    public void logoff(LogoffType type);
}
