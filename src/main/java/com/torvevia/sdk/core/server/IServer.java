package com.torvevia.sdk.core.server;

import java.util.Map;

/**
 * A server that processes the requests of the SDK.
 */
public interface IServer
{
    /**
     * Prepares the server with its options (connector, session, scheme...).
     */
    void init(Map<String, Object> options);

    IServerResponse process(IServerRequest request);

    IServerContext getServerContext();
}
