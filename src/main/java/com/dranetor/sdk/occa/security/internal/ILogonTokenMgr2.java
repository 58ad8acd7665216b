package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;

/**
 * The token manager of a new-style session: it can also create session tokens.
 */
public interface ILogonTokenMgr2
{
    public String createSessionToken(int validMinutesAfterSessionInvalidation) throws SDKException;
}
