package com.torvevia.sdk.core.internal.service;

import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerService;
import com.torvevia.sdk.core.server.ServerKey;
import com.torvevia.sdk.core.server.internal.ServerStandIn;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The core's server service: it creates the servers, each under a new key that its server context holds as
 * "server.key", and finds them again by key until they are destroyed. The report server is not here, so the servers
 * are stand-ins (see {@link ServerStandIn}) and give no response to their initialization.
 */
public class ServerService implements IServerService
{
    private final Map<ServerKey, IServer> servers = new ConcurrentHashMap<ServerKey, IServer>();

    public IServer createServer(IContext context, Map<String, Object> options)
    {
        return createServer(context, options, null);
    }

    public IServer createServer(IContext context, Map<String, Object> options, InitHandler handler)
    {
        ServerKey key = new ServerKey(UUID.randomUUID().toString());
        IServer server = new ServerStandIn();
        server.init(options);
        server.getServerContext().setValue("server.key", key); //$NON-NLS-1$
        servers.put(key, server);
        if (handler != null)
        {
            handler.initDone(null);
        }
        return server;
    }

    /**
     * @return the server of the key, or null when it was destroyed or never created
     */
    public IServer retrieveServer(IContext context, ServerKey key)
    {
        return key == null ? null : servers.get(key);
    }

    public void destroyServer(IContext context, ServerKey key)
    {
        if (key != null)
        {
            servers.remove(key);
        }
    }
}
