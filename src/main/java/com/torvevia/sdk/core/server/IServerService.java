package com.torvevia.sdk.core.server;

import com.torvevia.sdk.core.context.IContext;

import java.util.Map;

/**
 * Creates the servers of a context and finds them again by key.
 */
public interface IServerService
{
    IServer createServer(IContext context, Map<String, Object> options);

    IServer createServer(IContext context, Map<String, Object> options, InitHandler handler);

    IServer retrieveServer(IContext context, ServerKey key);

    void destroyServer(IContext context, ServerKey key);

    /**
     * Told of the response to the initialization of a server.
     */
    public interface InitHandler
    {
        void initDone(IServerResponse initResponse);
    }
}
