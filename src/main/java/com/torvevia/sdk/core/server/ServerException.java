package com.torvevia.sdk.core.server;

import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * The server failed to process a request; the info carries the server's code.
 */
public class ServerException extends AbstractRuntimeBaseException
{
    private static final long serialVersionUID = 1L;

    public ServerException()
    {
        super();
    }
}
