package com.dranetor.reports.queryengine;

/**
 * The isession of the report engine.
 */
public interface ISession
{
    IParameterValue createParameterValue();

    void onConnectionClosed(Connection connection);

    void onConnectionOpened(Connection connection);

    Object getRuntimeLocation();
}
