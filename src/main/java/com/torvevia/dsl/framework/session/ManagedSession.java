package com.torvevia.dsl.framework.session;

public interface ManagedSession {

    Object getLogonToken();

    Object getService(Object value);

    Object getSessionProperties();

    boolean isClosed();

    void logoff();
}
