package com.torvevia.sdk.core.server;

/**
 * The technical part of a server response: its status and named values, such as
 * "server.token".
 */
public interface ITechnicalResponse
{
    IStatus getStatus();

    Object getValue(String name);

    /**
     * The status of a response.
     */
    public interface IStatus
    {
        int getCode();

        String getMessage();
    }
}
