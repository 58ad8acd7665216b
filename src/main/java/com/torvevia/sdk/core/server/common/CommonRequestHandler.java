package com.torvevia.sdk.core.server.common;

import com.torvevia.sdk.core.server.IServerRequestHandler;

/**
 * The handler of the requests of the web engine: the server sends them as they are.
 */
public class CommonRequestHandler implements IServerRequestHandler
{
}
