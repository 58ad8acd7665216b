package com.dranetor.sdk.occa.security.internal;

/**
 * Tells the sessions of the old style, reached through an OSCA URI such as the servers' own
 * "osca:iiop://...", from those of the new style, which offer session tokens.
 */
public class SessionCheck
{
    private static final String OLD_STYLE_PREFIX = "osca:";

    public static boolean isNewSessionStyle(String sessionURI)
    {
        return sessionURI != null && !sessionURI.startsWith(OLD_STYLE_PREFIX);
    }
}
