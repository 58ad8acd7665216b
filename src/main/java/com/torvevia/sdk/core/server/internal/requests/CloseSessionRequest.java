/*
 * Request whose two parameters are set through setters, not a constructor, so an unset one is
 * absent from the map and order follows first calls.
 */
package com.torvevia.sdk.core.server.internal.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

/**
 * Closes the user's session on the server.
 */
public class CloseSessionRequest extends AbstractServerRequest
{
    private static final long serialVersionUID = 1L;

    public void setSerSession(String serializedSession)
    {
        put("serSession", serializedSession); //$NON-NLS-1$
    }

    public void setHost(String host)
    {
        put("host", host); //$NON-NLS-1$
    }
}
