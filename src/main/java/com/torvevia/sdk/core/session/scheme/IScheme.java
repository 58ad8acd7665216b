package com.torvevia.sdk.core.session.scheme;

import com.torvevia.sdk.core.context.ContextParam;

/**
 * A way to reach the servers; the context parameters name the scheme and its session.
 */
public interface IScheme
{
    /** The scheme of the context */
    ContextParam KEY = new ContextParam("session.scheme"); //$NON-NLS-1$

    /** The session of the context */
    ContextParam SESSION = new ContextParam("session"); //$NON-NLS-1$

    /** The kind of client */
    ContextParam CLIENT_TYPE = new ContextParam("session.clienttype"); //$NON-NLS-1$

    /** The logon token of the user */
    ContextParam LOGON_TOKEN = new ContextParam("session.logontoken"); //$NON-NLS-1$

    String getName();
}
