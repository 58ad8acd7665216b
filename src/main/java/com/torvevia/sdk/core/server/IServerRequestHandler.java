package com.torvevia.sdk.core.server;

/**
 * Handles the requests bound to it, by name of request class, in the modules.
 */
public interface IServerRequestHandler
{
}
