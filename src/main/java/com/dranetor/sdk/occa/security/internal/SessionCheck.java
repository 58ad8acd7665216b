package com.dranetor.sdk.occa.security.internal;

/**
 * Tells the sessions of the old style, reached through an OSCA URI such as the servers' own
 * "osca:iiop://..." (ServerSession.getUserURI, RawAPSDirectory), from those of the new style,
 * which offer session tokens. The code shows that URI form only; which style it means is not
 * fixed by the code.
 */
public class SessionCheck
{
    private static final String OLD_STYLE_PREFIX = "osca:";

    public static boolean isNewSessionStyle(String sessionURI)
    {
        return sessionURI != null && !sessionURI.startsWith(OLD_STYLE_PREFIX);
    }
}
