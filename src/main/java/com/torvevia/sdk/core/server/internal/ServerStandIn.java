package com.torvevia.sdk.core.server.internal;

import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerContext;
import com.torvevia.sdk.core.server.IServerRequest;
import com.torvevia.sdk.core.server.IServerResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the connection to the report server, which is not here: it keeps the options it is given and
 * answers no request, each one failing with a CommunicationException.
 */
public class ServerStandIn implements IServer
{
    private final ServerContext serverContext = new ServerContext();

    private final Map<String, Object> options = new HashMap<String, Object>();

    public void init(Map<String, Object> options)
    {
        if (options != null)
        {
            this.options.putAll(options);
        }
    }

    public IServerResponse process(IServerRequest request)
    {
        throw ExceptionBuilder.make(CommunicationException.class,
                new IllegalStateException("No report server is here to process " + request.getName())); //$NON-NLS-1$
    }

    public IServerContext getServerContext()
    {
        return serverContext;
    }
}
