package com.torvevia.dsl.framework.session;

/**
 * A session of the semantic layer services.
 */
public interface ManagedSession {

    String getLogonToken();

    <T> T getService(Class<T> serviceClass);

    SessionProperties getSessionProperties();

    boolean isClosed();

    void logoff();
}
