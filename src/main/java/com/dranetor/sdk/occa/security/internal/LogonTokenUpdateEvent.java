package com.dranetor.sdk.occa.security.internal;

/**
 * Told when the CMS hands out a new default logon token, one without the host name.
 */
public interface LogonTokenUpdateEvent
{
    void logonTokenNoHostUpdated(String newTokenWithoutHost);
}
