/*
 * Makes parameter values and hears when connections open and close; only the close notice and
 * createParameterValue lack defaults.
 */
package com.dranetor.reports.queryengine;

/**
 * The isession of the report engine.
 */
public interface ISession
{
    IParameterValue createParameterValue();

    void onConnectionClosed(Connection connection);

    default void onConnectionOpened(Connection connection)
    {
    }

    default Object getRuntimeLocation()
    {
        return null;
    }
}
