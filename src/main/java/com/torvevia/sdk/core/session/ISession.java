package com.torvevia.sdk.core.session;

import java.util.Properties;

/**
 * The user's session with the servers.
 */
public interface ISession
{
    Object getID();

    Properties getProperties();

    /**
     * @return the session seen as the given type, or null
     */
    <T> T getAdapter(Class<T> type);
}
