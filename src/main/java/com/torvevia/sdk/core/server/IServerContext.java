package com.torvevia.sdk.core.server;

import com.torvevia.sdk.core.context.ContextParam;

/**
 * The values that a server keeps for its client, such as its key and token, and the listeners
 * told of their changes.
 */
public interface IServerContext
{
    /** The deployment type of the servers, in the shared data of the context */
    ContextParam DEPLOYMENT_TYPE = new ContextParam("server.deploymenttype"); //$NON-NLS-1$

    Object getValue(String key);

    void setValue(String key, Object value);

    void addServerListener(IServerListener listener);
}
