package com.dranetor.sdk.exception.internal;

/**
 * Maps the error codes that the servers report to the codes of the SDK exceptions. The two sets of
 * codes are one: a server code is the SDK code.
 */
public class ServerExceptionMap
{
    private ServerExceptionMap()
    {
    }

    public static int mapServerExceptionCode(int serverCode)
    {
        return serverCode;
    }
}
