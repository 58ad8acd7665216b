package com.torvevia.sdk.core.server;

import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * Communication with a server failed; the cause tells why.
 */
public class CommunicationException extends AbstractRuntimeBaseException
{
    private static final long serialVersionUID = 1L;

    public CommunicationException()
    {
        super();
    }

    /**
     * The response of the server cannot be used.
     */
    public static class InvalidServerResponseException extends CommunicationException
    {
        private static final long serialVersionUID = 1L;
    }

    /**
     * The server answered with an error that the client did not expect.
     */
    public static class UnexpectedServerException extends CommunicationException
    {
        private static final long serialVersionUID = 1L;
    }
}
