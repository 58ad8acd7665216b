package com.torvevia.sdk.core.session.http;

import com.torvevia.sdk.core.context.ContextParam;
import com.torvevia.sdk.core.session.scheme.IScheme;

/**
 * Reaches the servers through an HTTP gateway: "http".
 */
public class HttpScheme implements IScheme
{
    public static final HttpScheme SCHEME = new HttpScheme();

    /** The serialized session */
    public static final ContextParam SERIALIZED_SESSION = new ContextParam("http.serializedsession"); //$NON-NLS-1$

    /** The URL of the gateway */
    public static final ContextParam URL = new ContextParam("http.url"); //$NON-NLS-1$

    /** The logon token of the user */
    public static final ContextParam LOGON_TOKEN = new ContextParam("http.logontoken"); //$NON-NLS-1$

    private HttpScheme()
    {
    }

    public String getName()
    {
        return "http"; //$NON-NLS-1$
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
