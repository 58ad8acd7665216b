package com.dranetor.sdk.occa.security;

import com.dranetor.sdk.exception.SDKException;

/**
 * Creates and releases the logon tokens of a session: a token lets its holder log on again without
 * the session's credentials, for a time and a number of logons.
 */
public interface ILogonTokenMgr
{
    public String createLogonToken(String clientComputerName, int validMinutes, int validNumOfLogons) throws SDKException;

    public String createWCAToken(String clientComputerName, int validMinutes, int validNumOfLogons) throws SDKException;

    public void releaseToken(String token) throws SDKException;

    public String getDefaultToken();
}
