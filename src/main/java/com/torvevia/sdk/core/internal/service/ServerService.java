package com.torvevia.sdk.core.internal.service;

import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Destroyable;
import com.torvevia.sdk.core.model.Qualifiers;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.IServerService;
import com.torvevia.sdk.core.server.ServerKey;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The core's server service: it creates the servers, each under a new key that its server context holds as
 * "server.key", and finds them again by key until they are destroyed (a server that is Destroyable is told so). A server is the IServer that the configuration
 * binds under the name of the context's scheme ("cms.inproc", "cms.occa"), as the user server is; it is initialized
 * with the caller's options, the scheme, the session and the context's locale. The response that a server gives to
 * its initialization is the one that its server context holds as "init.response" after it, which the caller's init
 * handler is told of (null where it gives none).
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
        IScheme scheme = (IScheme) CoreContext.getSharedData(context, IScheme.KEY);
        Map<String, Object> serverOptions = new HashMap<String, Object>();
        if (options != null)
        {
            serverOptions.putAll(options);
        }
        serverOptions.put("session.scheme", scheme); //$NON-NLS-1$
        serverOptions.put("session", CoreContext.getSharedData(context, IScheme.SESSION)); //$NON-NLS-1$
        serverOptions.put("locale", CoreContext.getSharedData(context, ContextParams.LOCALE)); //$NON-NLS-1$
        IServer server = Core.create(IServer.class, Qualifiers.named(scheme.getName()));
        server.init(serverOptions);
        server.getServerContext().setValue("server.key", key); //$NON-NLS-1$
        servers.put(key, server);
        if (handler != null)
        {
            handler.initDone((IServerResponse) server.getServerContext().getValue("init.response")); //$NON-NLS-1$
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
        IServer server = key == null ? null : servers.remove(key);
        if (server instanceof Destroyable)
        {
            ((Destroyable) server).destroy();
        }
    }
}
