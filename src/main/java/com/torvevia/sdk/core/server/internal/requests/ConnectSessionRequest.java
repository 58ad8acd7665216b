package com.torvevia.sdk.core.server.internal.requests;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

/**
 * Connects the user's session to the server.
 */
public class ConnectSessionRequest extends AbstractServerRequest
{
    private static final long serialVersionUID = 1L;

    public ConnectSessionRequest(String connectionCache)
    {
        put("connectionCache", connectionCache); //$NON-NLS-1$
    }
}
