package com.torvevia.sdk.core.server;

/**
 * The response of a server: its content and its technical part.
 */
public interface IServerResponse
{
    byte[] getData();

    ITechnicalResponse getTechnicalResponse();
}
